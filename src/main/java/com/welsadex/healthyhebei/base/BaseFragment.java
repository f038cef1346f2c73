/*
 * Base for fragments that inflate getLayoutId(), bind views to it and then call initView. It
 * shares with the activity bases the network check, no-network toast, loading dialog, login and
 * hospital checks, the patient sex lookup in stored members, avatar pickers, refresh stopping and
 * gateway POST requests. isNetworkConnected and the loading helpers check getActivity() first
 * because the fragment may be detached. onDestroyView unbinds views and cancels OkHttpUtils
 * requests tagged with this fragment, and analytics page tracking follows onResume and onPause.
 */
package com.welsadex.healthyhebei.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Random;

public abstract class BaseFragment extends Fragment {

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

	public BaseFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, rootView);
		// Called after binding, so bound fields are ready inside initView.
		initView();
		return rootView;
	}

	public abstract void initView();

	public abstract int getLayoutId();

	/**
	 * 判断网络是否可用<br/>
	 * 需添加权限 {@code<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}
	 */
	public boolean isNetworkConnected() {
		// A detached fragment has no activity to ask for the service, so it reports no network.
		if (getActivity() == null) return false;
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				// True on the first connected Wi-Fi or mobile network; connected networks of other
				// types are skipped.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
							return true;
						}

						if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 弹出无网络提示
	 */
	public void showNoNetworkToast() {
		ToastUtils.showToastSafe(getActivity(), "请连接网络");
	}

	/**
	 * Same lookup as BaseActivity.getPatientSexById: the member in the key_members JSON whose id
	 * as text equals memberId; an empty id, nothing stored or no match give 0.
	 */
	public int getPatientSex(String memberId) {
		if (TextUtils.isEmpty(memberId)) return 0;

		String membersJSON = PreferenceUtils.getString2(getActivity(), "key_members");
		if (!TextUtils.isEmpty(membersJSON)) {
			List<PatientBean> list = ResponseParser.getGson()
				.fromJson(membersJSON, new TypeToken<List<PatientBean>>() {
				}.getType());
			for (PatientBean bean : list) {
				if ((bean.id + "").equals(memberId)) {
					return bean.isMale;
				}
			}
		}
		return 0;
	}

	/**
	 * 停止刷新
	 *
	 * @param lodLayout
	 */
	public void stopRefreshing(SwipeToLoadLayout lodLayout) {
		if (lodLayout == null) return;
		if (lodLayout.isRefreshing()) {
			lodLayout.setRefreshing(false);
		}
		if (lodLayout.isLoadingMore()) {
			lodLayout.setLoadingMore(false);
		}
	}

	/**
	 * params[0] is the apiCode, followed by key, value pairs, e.g. ("a", "k", "v") posts apiCode=a
	 * and k=v. An odd count after the first throws ArrayIndexOutOfBoundsException, and no tag is
	 * set on the request.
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

	public void showLoading() {
		Activity act = getActivity();
		// Shown only while attached to an activity that is not finishing.
		if (act != null && !act.isFinishing())
			LoadingDialog.show(getActivity(), "加载中...", true, null);
	}

	public void hideLoading() {
		Activity act = getActivity();
		if (act != null && !act.isFinishing())
			LoadingDialog.dismiss();
	}

	/**
	 * 检查网络
	 *
	 * @return 网络是否可用
	 */
	protected boolean checkNetwork() {
		return isNetworkConnected();
	}

	/**
	 * 检查是否已登录
	 *
	 * @return 是否已登录
	 */
	protected boolean isLoggedIn() {
		return PreferenceUtils.getNUser() != null;
	}

	protected boolean hasHospitalName() {
		// Unlike BaseActivity, this checks PreferenceUtils.getExtend() rather than the stored
		// hospitalName value.
		return PreferenceUtils.getExtend() != null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears the bound view fields when the view goes away, since the fragment
		// itself can outlive its view.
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

	public int randomBoyAvatar() {
		Random rand = new Random();
		int index = rand.nextInt(boyAvatars.length);
		return boyAvatars[index];
	}

	public int randomGirlAvatar() {
		Random rand = new Random();
		int index = rand.nextInt(girlAvatars.length);
		return girlAvatars[index];
	}

	/**
	 * Avatar for a person without a picture: a boy avatar chosen by the name, so a row keeps the
	 * same one on rebinding, with the name's first character in nameMark (a TextView).
	 */
	public void setNameAvatar(ImageView avatar, View nameMark, String name) {
		// Masking with Integer.MAX_VALUE clears the sign bit so the remainder is never negative;
		// e.g. "A" hashes to 65, and 65 % 5 = 0 picks the first boy avatar.
		int index = name == null ? 0 : (name.hashCode() & Integer.MAX_VALUE) % boyAvatars.length;
		avatar.setImageResource(boyAvatars[index]);
		if (!TextUtils.isEmpty(name))
			((TextView) nameMark).setText(name.substring(0, 1));
	}

	/**
	 * The stored hospital extension (comma-separated "hosExtend") split into parts, or null when
	 * nothing is stored; the same as BaseActivity.getHosExtend.
	 */
	protected String[] getHosExtend() {
		String hosExtend = PreferenceUtils.getString2(getActivity(), "hosExtend");
		if (hosExtend == null) return null;
		return hosExtend.split(",");
	}

	protected boolean isAutoLoadEnabled() {
		return true;
	}
}
