package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.com.lanrator.util.HttpApiClient;
import cn.com.lanrator.vo.ApiRequest;

/**
 * Base of the meeting's small screens. onCreate runs, in order, loadViewLayout (sets the content
 * view), findViewById (looks the views up), setListener and processLogic.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Context context;

	/** Receives the parsed result of getDataFromServer on the UI thread; null when it failed. */
	public static abstract class DataCallback<T> {
		public abstract void processData(T result, boolean hasResult);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void findViewById();

	protected abstract void loadViewLayout();

	protected abstract void setListener();

	protected abstract void processLogic();

	/**
	 * Sends the request off the UI thread with HttpApiClient and hands the parser's result to the
	 * callback on the UI thread. The flag tells whether a result came back.
	 */
	protected <T> void getDataFromServer(final ApiRequest request, final DataCallback<T> callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = HttpApiClient.request(request);
				handler.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						if (callback != null && !isFinishing()) {
							callback.processData((T) result, result != null);
						}
					}
				});
			}
		}).start();
	}
}
