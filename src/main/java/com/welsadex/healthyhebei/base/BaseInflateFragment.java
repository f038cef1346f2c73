/*
 * Fragment base that inflates getLayoutId() without attaching it, binds views and passes the saved
 * state to initViews. It offers the same loading dialog and gateway POST helper as the other
 * bases, unbinds views and cancels OkHttpUtils requests tagged with this fragment in
 * onDestroyView, and reports page start and end to analytics.
 */
package com.welsadex.healthyhebei.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseInflateFragment extends Fragment {

	public int girlAvatars[] = {
		R.drawable.girl_orange, R.drawable.girl_pink,
			R.drawable.girl_purple, R.drawable.girl_red, R.drawable.girl_yellow
	};
	public int boyAvatars[] = {
		R.drawable.boy_bluegreen, R.drawable.boy_cyan,
			R.drawable.boy_inkblue, R.drawable.boy_ocean_blue, R.drawable.boy_skyblue
	};

	protected OkHttpUtils httpClient = OkHttpUtils.getInstance();

	// 布局View
	protected View rootView;

	public BaseInflateFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, rootView);

		// The saved state is passed through so a subclass can restore view state; it is null on a
		// first creation.
		initViews(savedInstanceState);

		return rootView;
	}

	public abstract void initViews(Bundle savedInstance);

	public abstract int getLayoutId();

	public void showLoading() {
		Activity act = getActivity();
		// Skipped when detached or when the host activity is finishing.
		if (act != null && !act.isFinishing())
			LoadingDialog.show(getActivity(), "加载中...", true, null);
	}

	public void hideLoading() {
		Activity act = getActivity();
		if (act != null && !act.isFinishing())
			LoadingDialog.dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		httpClient.cancelTag(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * params[0] is the apiCode and the rest are key, value pairs; an odd count after it throws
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
