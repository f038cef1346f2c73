package com.gallelor.android.ActiveMeeting7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Follows the wired headset (ACTION_HEADSET_PLUG): plugged in, the meeting's sound goes to the
 * headset; pulled out, back to the speaker.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state")) {
			return;
		}
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return;
		}
		am.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
	}
}
