package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;

/**
 * The meeting's sound: while speaking, the microphone is recorded (AudioRecord, voice
 * communication source) and each 20 ms block goes to the meeting library
 * (nativeRawVoiceCaptured); the voice the library receives comes back through playBuffer and is
 * played on the voice call stream (AudioTrack). 16 kHz mono 16-bit PCM both ways.
 */
public class AudioRecPlay {
	private static final int SAMPLE_RATE = 16000;
	/** 20 ms of 16-bit mono samples. */
	private static final int BLOCK_BYTES = SAMPLE_RATE / 50 * 2;

	private final ActiveMeeting7Activity activity;
	private AudioTrack track = null;
	private AudioRecord recorder = null;
	private AcousticEchoCanceler echoCanceler = null;
	private Thread recordThread = null;
	private volatile boolean recording = false;

	public AudioRecPlay(Activity activity) {
		this.activity = (ActiveMeeting7Activity) activity;
		setParams();
	}

	/** Starts sending the microphone. */
	public synchronized void startVoice() {
		if (recording) {
			return;
		}
		int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		try {
			recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(min, BLOCK_BYTES * 4));
			if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
				Log.e("AudioRecPlay", "microphone not available");
				releaseRecorder();
				return;
			}
			applyEchoCanceler();
			recorder.startRecording();
		} catch (Exception e) {
			Log.e("AudioRecPlay", "microphone not available: " + e);
			releaseRecorder();
			return;
		}
		recording = true;
		final AudioRecord rec = recorder;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] block = new byte[BLOCK_BYTES];
				while (recording) {
					int n = rec.read(block, 0, block.length);
					if (n > 0 && recording) {
						activity.nativeRawVoiceCaptured(block, n);
					} else if (n < 0) {
						break;
					}
				}
			}
		}, "AudioRecPlay");
		recordThread.start();
	}

	/** Stops sending the microphone. */
	public synchronized void stopVoice() {
		recording = false;
		if (recordThread != null) {
			try {
				recordThread.join(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			recordThread = null;
		}
		releaseRecorder();
	}

	/** Plays length bytes of received voice. */
	public void playBuffer(byte[] data, int length) {
		AudioTrack t = track;
		if (t == null || data == null || length <= 0) {
			return;
		}
		if (t.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			t.play();
		}
		t.write(data, 0, Math.min(length, data.length));
	}

	/** Stops recording and playing (the meeting goes on without sound until setParams). */
	public void end() {
		stopVoice();
		AudioTrack t = track;
		if (t != null) {
			try {
				t.pause();
				t.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Releases the player and recorder. */
	public synchronized void ClearAudioData() {
		stopVoice();
		if (track != null) {
			track.release();
			track = null;
		}
	}

	/**
	 * Applies the audio settings (ConfigEntity: audioAlgorithm for the library, aecMode for the
	 * echo canceler) and makes sure the player exists.
	 */
	public synchronized void setParams() {
		ActiveMeeting7Activity.nativeSetAudioAlgorithm(activity.configEntity.audioAlgorithm);
		if (track == null) {
			int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			try {
				track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
						Math.max(min, BLOCK_BYTES * 4), AudioTrack.MODE_STREAM);
			} catch (Exception e) {
				Log.e("AudioRecPlay", "speaker not available: " + e);
				track = null;
			}
		}
		applyEchoCanceler();
	}

	private void applyEchoCanceler() {
		if (recorder == null || !AcousticEchoCanceler.isAvailable()) {
			return;
		}
		try {
			if (echoCanceler == null) {
				echoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
			}
			if (echoCanceler != null) {
				echoCanceler.setEnabled(activity.configEntity.aecMode != 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseRecorder() {
		if (echoCanceler != null) {
			echoCanceler.release();
			echoCanceler = null;
		}
		if (recorder != null) {
			try {
				if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					recorder.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
}
