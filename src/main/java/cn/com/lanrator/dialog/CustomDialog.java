/*
 * The Builder collects a title, a message and two optional buttons; create then builds a
 * non-cancelable AlertDialog and keeps it. The countdown relies on that kept dialog: call
 * startCountdown after create and after the dialog is shown, because a tick does nothing while the
 * dialog is missing or hidden. Ticks run on a main-looper Handler, which re-posts one Runnable
 * that carries the remaining count.
 */
package cn.com.lanrator.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

/**
 * Alert dialog whose positive button can count down: startCountdown shows "text (n)" on it,
 * ticking once a second, and presses it when the count reaches 0. stopCountdown stops it.
 */
public class CustomDialog {

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private AlertDialog dialog;
		/**
		 * Bound to the main looper, so ticks change the button on the UI thread whichever thread
		 * starts the countdown.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());
		/**
		 * The pending countdown Runnable, kept so stopCountdown can remove it; null when no
		 * countdown has been started or it has finished.
		 */
		private Runnable tick;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public AlertDialog create() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			if (title != null) {
				builder.setTitle(title);
			}
			if (message != null) {
				builder.setMessage(message);
			}
			if (positiveText != null) {
				builder.setPositiveButton(positiveText, positiveListener);
			}
			if (negativeText != null) {
				builder.setNegativeButton(negativeText, negativeListener);
			}
			// The back key cannot dismiss the dialog; only its buttons close it.
			builder.setCancelable(false);
			dialog = builder.create();
			return dialog;
		}

		public void startCountdown(final String text, final int seconds) {
			// Cancels any earlier countdown, so two countdowns never update the same button.
			stopCountdown();
			tick = new Runnable() {
				int left = seconds;

				@Override
				public void run() {
					// A dismissed dialog ends the countdown without re-posting, but tick stays set
					// until stopCountdown clears it.
					if (dialog == null || !dialog.isShowing()) {
						return;
					}
					Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
					// Example with seconds 3: the first three runs show "(3)", "(2)" and "(1)" one
					// second apart; the fourth run restores the plain text and clicks. With
					// seconds 0 the click comes on the first run.
					if (left <= 0) {
						tick = null;
						if (button != null) {
							button.setText(text);
							button.performClick();
						}
						return;
					}
					if (button != null) {
						button.setText(text + " (" + left + ")");
					}
					left--;
					handler.postDelayed(this, 1000);
				}
			};
			handler.post(tick);
		}

		public void stopCountdown() {
			if (tick != null) {
				handler.removeCallbacks(tick);
				tick = null;
			}
		}
	}
}
