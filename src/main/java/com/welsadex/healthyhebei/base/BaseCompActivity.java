/*
 * AppCompat version of the activity base with the same onCreate order: title-less window, preInit,
 * layout, view binding, context, init, then the status bar colour. It adds back and home handlers,
 * cancels OkHttpUtils requests tagged with this activity on destroy, and reports page start and
 * end to analytics under the subclass's simple name.
 */
package com.welsadex.healthyhebei.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.contract.ViewInitializer;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.utils.StatusBarUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Activity基类
 */
public abstract class BaseCompActivity extends AppCompatActivity implements ViewInitializer {

	protected Context context;

	public int girlAvatars[] = {
		R.drawable.girl_orange, R.drawable.girl_pink,
			R.drawable.girl_purple, R.drawable.girl_red, R.drawable.girl_yellow
	};
	public int boyAvatars[] = {
		R.drawable.boy_bluegreen, R.drawable.boy_cyan,
			R.drawable.boy_inkblue, R.drawable.boy_ocean_blue, R.drawable.boy_skyblue
	};

	protected OkHttpUtils httpClient = OkHttpUtils.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去处标题标签
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 写在super方法之前
		super.onCreate(savedInstanceState);
		// Runs before setContentView so an override can still request window features.
		preInit();
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		context = this;
		init(savedInstanceState);
		StatusBarUtils.setStatusBarColor(this, 0xff359fd9);
	}

	/**
	 * 可以做一些事情,例如requestWindowFeature等
	 */
	public void preInit() {
	}

	public void Back(View view) {
		finish();
	}

	public void GoHome(View view) {
		startActivity(new Intent(context, MainActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		httpClient.cancelTag(this);
	}

	/**
	 * Created on the main thread, so handleMessage runs there; it cancels the current toast and
	 * runs the CompActivityCallback that the sender placed in msg.obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastUtils.cancelToast();
			if (msg != null)
				((CompActivityCallback)msg.obj).run();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		ToastUtils.cancelToast();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}


	public interface CompActivityCallback {
		void run();
	}

}
