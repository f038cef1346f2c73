/*
 * Runs a countdown on the main thread. onStart resets the counter and posts tick, which relabels
 * the OK button once a second and calls quit when the count runs out. onStop cancels the pending
 * tick. quit dismisses the dialog and then calls exit on the running activity, if there is one;
 * the quitting flag makes that happen at most once.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

/**
 * Tells the user they have to leave the meeting (for example when the server put them out):
 * a title, a message and an OK button that counts down the given seconds. OK, or the end of the
 * count, leaves the meeting through ActiveMeeting7Activity.exit.
 */
public class PleaseQuit extends Dialog {
	private final String title;
	private final String message;
	private final int seconds;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Button okButton;
	private int left;
	/**
	 * Set by the first quit call, so a click and the last tick cannot both call exit.
	 */
	private boolean quitting;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// With seconds = 3 the button shows (3), (2), (1) and the next run, about three
			// seconds after the dialog starts, quits; zero or a negative count quits on the first
			// run.
			if (left <= 0) {
				quit();
				return;
			}
			okButton.setText(getContext().getString(android.R.string.ok) + " (" + left + ")");
			left--;
			handler.postDelayed(this, 1000);
		}
	};

	public PleaseQuit(Context context, int theme, String title, String message, int seconds) {
		super(context, theme);
		this.title = title;
		this.message = message;
		this.seconds = seconds;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context c = getContext();
		int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(c);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);
		TextView titleView = new TextView(c);
		titleView.setText(title);
		titleView.setTextSize(18);
		root.addView(titleView);
		TextView messageView = new TextView(c);
		messageView.setText(message);
		messageView.setPadding(0, pad, 0, pad);
		root.addView(messageView);
		okButton = new Button(c);
		okButton.setText(android.R.string.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quit();
			}
		});
		root.addView(okButton);
		setContentView(root);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resetting here restarts the full count each time the dialog is shown again.
		left = seconds;
		handler.post(tick);
	}

	@Override
	protected void onStop() {
		// Without this a queued tick would go on after the dialog stops and could still end the
		// meeting.
		handler.removeCallbacks(tick);
		super.onStop();
	}

	private void quit() {
		if (quitting) {
			return;
		}
		quitting = true;
		handler.removeCallbacks(tick);
		dismiss();
		if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null) {
			ActiveMeeting7Activity.m_ActiveMeeting7Activity.exit();
		}
	}
}
