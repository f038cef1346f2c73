/*
 * FragmentActivity version of the activity base: the same onCreate order (title-less window,
 * preInit, layout, view binding, context, init, status bar colour), back and home handlers, a
 * loading dialog, the stored hosExtend split and gateway POST requests. onDestroy cancels only
 * OkHttpUtils requests tagged with this activity, and onPause and onResume report the activity to
 * analytics without page names.
 */
package com.welsadex.healthyhebei.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.contract.ViewInitializer;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.StatusBarUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Activity基类
 */
public abstract class BaseActivityFragment extends FragmentActivity
	implements ViewInitializer {

	protected Context context;

	public int girlAvatars[] = {
		R.drawable.girl_orange, R.drawable.girl_pink,
			R.drawable.girl_purple, R.drawable.girl_red, R.drawable.girl_yellow
	};
	public int boyAvatars[] = {
		R.drawable.boy_bluegreen, R.drawable.boy_cyan,
			R.drawable.boy_inkblue, R.drawable.boy_ocean_blue, R.drawable.boy_skyblue
	};

	/**
	 * Cancelled by this activity's tag in onDestroy; requests from buildPostRequest get no tag
	 * from this class, so callers set one if they need them cancelled.
	 */
	protected OkHttpUtils httpClient = OkHttpUtils.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去处标题标签
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 写在super方法之前
		super.onCreate(savedInstanceState);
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

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	public void Back(View view) {
		finish();
	}

	public void GoHome(View view) {
		// Opens MainActivity and finishes this one, so this screen is not left on the back stack.
		startActivity(new Intent(context, MainActivity.class));
		finish();
	}

	/**
	 * A dialog that is still showing is dismissed and the static reference cleared before a new
	 * one is shown; unlike BaseActivity there is no isFinishing check.
	 */
	public void showLoading() {
		if (LoadingDialog.instance != null) {
			if (LoadingDialog.instance.isShowing()) {
				LoadingDialog.instance.dismiss();
			}
			LoadingDialog.instance = null;
		}
		LoadingDialog.show(context, "加载中...", true, null);
	}

	/**
	 * Same as BaseActivity.getHosExtend: the stored comma-separated value split into parts, or null
	 * when nothing is stored.
	 */
	protected String[] getHosExtend() {
		String hosExtend = PreferenceUtils.getString2(context, "hosExtend");
		if (hosExtend == null) return null;
		return hosExtend.split(",");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		httpClient.cancelTag(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ToastUtils.cancelToast();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * params[0] is the apiCode and the rest are key, value pairs; an odd number of them throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public <T> PostRequest<T> buildPostRequest(String... params) {
		PostRequest<T> request = OkGo.post("https://mid.clinic-gateway.example/gw/api");
		request.params("apiCode", params[0]);
		String key, value;
		for (int i = 1; i < params.length; i += 2) {
			key = params[i];
			value = params[i + 1];
			request.params(key, value);
		}
		return request;
	}

}
