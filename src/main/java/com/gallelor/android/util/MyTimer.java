/*
 * Shows elapsed time as HH:MM:SS and advances it by one each second. A daemon Timer posts a
 * message every second to a Handler on the thread that built the view. The handler increments the
 * counter and sets the text, so the text changes only on that thread. Detaching cancels the timer,
 * and reattaching starts a new one.
 */
package com.gallelor.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 每秒刷新一次的计时显示 (时:分:秒)
 */
public class MyTimer extends TextView {
	/**
	 * 定时器
	 */
	TimerTask timerTask;
	/**
	 * 日历
	 */
	Calendar calendar;
	/**
	 * 经过秒数
	 */
	private long elapsedSeconds = 0;
	/**
	 * Handler
	 */
	private Handler handler;
	/**
	 * 计时线程
	 */
	private Timer timer;

	/**
	 * @param context
	 */
	public MyTimer(Context context) {
		super(context);
		initTimer();
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public MyTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTimer();
	}

	/**
	 * 创建Timer
	 */
	private void initTimer() {
		if (calendar == null)
			calendar = Calendar.getInstance();

		// The Handler is bound to the constructing thread's Looper, so setText runs there and not
		// on the Timer thread.
		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					++elapsedSeconds;
					// For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, shown as
					// 01:02:05. Hours are not wrapped at 24.
					long hours = ((elapsedSeconds / 60) / 60);
					long minutes = (((elapsedSeconds % 3600)) / 60);
					long seconds = ((elapsedSeconds % 3600) % 60);
					String message = String.format("%02d:%02d:%02d", hours,
							minutes, seconds);
					setText(message);
					break;
				}
				super.handleMessage(msg);
			};
		};

		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};

		// The timer is a daemon and does not keep the process alive. Its first tick comes one
		// second after scheduling.
		timer = new Timer(true);
		timer.schedule(timerTask, 1000, 1000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new timer is started only after a detach has cleared the old one. The elapsed count is
		// not reset, so the display continues from its last value.
		if (timer == null)
			initTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Removing queued ticks stops an update that was already posted from arriving after the
		// view is gone.
		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}
}
