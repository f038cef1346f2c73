/*
 * Base class for plain activities: onCreate requests a title-less window, lets a subclass run
 * preInit, inflates getLayoutId(), binds views, stores the activity in context and only then calls
 * init, so init can use both views and context. The rest are shared helpers: network checks, a
 * loading dialog, toasts with a delayed callback, login and stored-preference checks, patient
 * avatars picked from two drawable arrays, pull-to-refresh and list setup, and gateway POST
 * requests tagged with the activity. Requests and toasts follow the lifecycle: onDestroy cancels
 * requests tagged with this activity, and onPause cancels any toast and ends the analytics page
 * tracking that onResume starts.
 */
package com.welsadex.healthyhebei.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.contract.ViewInitializer;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.StatusBarUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Random;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity implements ViewInitializer {

	protected Context context;
	/**
	 * Five girl drawables; randomGirlAvatar draws uniformly from them and setAvatarImage reduces
	 * its number modulo their length.
	 */
	public int girlAvatars[] = {
		R.drawable.girl_orange, R.drawable.girl_pink,
			R.drawable.girl_purple, R.drawable.girl_red, R.drawable.girl_yellow
	};
	public int boyAvatars[] = {
		R.drawable.boy_bluegreen, R.drawable.boy_cyan,
			R.drawable.boy_inkblue, R.drawable.boy_ocean_blue, R.drawable.boy_skyblue
	};

	/**
	 * Shared client whose requests carrying this activity as tag are cancelled in onDestroy.
	 */
	protected OkHttpUtils httpClient = OkHttpUtils.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去处标题标签
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 写在super方法之前
		super.onCreate(savedInstanceState);
		// Hook called after super.onCreate but before setContentView, so window features requested
		// in an override still take effect.
		preInit();
		setContentView(getLayoutId());
		// Binding must follow setContentView, since the annotated views are looked up in the
		// inflated layout.
		ButterKnife.bind(this);
		context = this;
		init(savedInstanceState);
		// The status bar colour is applied last, after the subclass's init has run.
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

	/**
	 * 判断网络是否可用<br/>
	 * 需添加权限 {@code<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				// Returns true on the first network reported CONNECTED whose type is Wi-Fi or
				// mobile; connected networks of other types are skipped, and a null manager or
				// null list gives false.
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
		ToastUtils.showToastSafe(context, "请连接网络");
	}

	public void Back(View view) {
		finish();
	}

	public void GoHome(View view) {
		startActivity(new Intent(context, MainActivity.class));
		finish();
	}

	public void showLoading() {
		// Skipped once the activity is finishing; otherwise the static instance reference is
		// dropped before LoadingDialog.show builds a new dialog.
		if (!isFinishing()) {
			if (LoadingDialog.instance != null) {
				LoadingDialog.instance = null;
			}
			LoadingDialog.show(context, "加载中...", true, null);
		}
	}

	public void hideLoading() {
		// Dismisses only while the activity is not finishing and a dialog instance exists.
		if (!isFinishing()) {
			if (LoadingDialog.instance != null)
				LoadingDialog.dismiss();
		}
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
		// Logged in means a stored user object exists; nothing beyond non-null is checked.
		return PreferenceUtils.getNUser() != null;
	}

	/**
	 * 是否已保存医院名称
	 */
	protected boolean hasHospitalName() {
		// True when getString2 returns non-null for hospitalName, whatever the value.
		return PreferenceUtils.getString2(this, "hospitalName") != null;
	}

	protected String[] getHosExtend() {
		String hosExtend = PreferenceUtils.getString2(context, "hosExtend");
		if (hosExtend == null) return null;
		// Example: a stored "a,b,c" yields three parts; split drops trailing empty parts, so
		// "a,b," yields two.
		return hosExtend.split(",");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both HTTP clients cancel by tag; requests built with buildPostRequest carry this
		// activity as tag, so they are cancelled here along with tagged OkHttpUtils calls.
		httpClient.cancelTag(this);
		// 取消以本页面为标签的请求
		OkGo.getInstance().cancelTag(this);
	}

	protected void showToast(String message) {
		ToastUtils.showToast(this, message);
	}

	/**
	 * Created on the main thread during construction, so handleMessage runs on the UI thread; it
	 * hides the current toast and then runs the ToastCallback carried in msg.obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastUtils.cancelToast();
			if (msg != null)
				((ToastCallback)msg.obj).run();
		}
	};

	/**
	 * 弹出提示
	 */
	public void showToastThenCallback(String text, ToastCallback callback) {
		ToastUtils.showToast(this, text);
		Message msg = handler.obtainMessage();
		msg.obj = callback;
		// The callback runs 700 ms after the toast appears, through the handler above, which
		// cancels the toast just before running it.
		handler.sendMessageDelayed(msg, 700L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ToastUtils.cancelToast();
		// Page end is reported under the subclass's simple name, matching the onPageStart in
		// onResume.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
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

	public void setPatientAvatar(String patientName, String memberId) {
		// 0, which is also returned when no member matches, selects a random boy avatar and any
		// other value a random girl avatar, so the picture can differ on every call.
		int sex = getPatientSexById(memberId);
		if (sex == 0)
			((ImageView) findViewById(R.id.iv_patient_avatar)).setImageResource(randomBoyAvatar());
		else
			((ImageView) findViewById(R.id.iv_patient_avatar)).setImageResource(randomGirlAvatar());

		// Only the first character of the name is shown over the avatar.
		if (!TextUtils.isEmpty(patientName))
			((TextView) findViewById(R.id.tv_patient_firstname)).setText(patientName.substring(0, 1));
	}

	/**
	 * Parses the JSON list stored under key_members and returns isMale of the bean whose id, as
	 * text, equals memberId; an empty memberId, nothing stored or no match all give 0.
	 */
	public int getPatientSexById(String memberId) {
		if (TextUtils.isEmpty(memberId)) return 0;
		String membersJSON = PreferenceUtils.getString2(this, "key_members");
		if (!TextUtils.isEmpty(membersJSON)) {
			List<PatientBean> list = ResponseParser.getGson()
				.fromJson(membersJSON, new TypeToken<List<PatientBean>>() {}.getType());
			for (PatientBean bean : list) {
				if ((bean.id + "").equals(memberId)) {
					Log.e("patient sex ", bean.isMale + "");
					return bean.isMale;
				}
			}
		}
		return 0;
	}

	/**
	 * Same lookup as getPatientSexById but matching identityCardNo; a null card number becomes the
	 * text "null" through the string concatenation before comparing.
	 */
	public int getPatientSexByIdCard(String idCard) {
		if (TextUtils.isEmpty(idCard)) return 0;
		String membersJSON = PreferenceUtils.getString2(this, "key_members");
		if (!TextUtils.isEmpty(membersJSON)) {
			List<PatientBean> list = ResponseParser.getGson()
				.fromJson(membersJSON, new TypeToken<List<PatientBean>>() {}.getType());
			for (PatientBean bean : list) {
				if ((bean.identityCardNo + "").equals(idCard)) {
					Log.e("patient sex ", bean.isMale + "");
					return bean.isMale;
				}
			}
		}
		return 0;
	}

	/**
	 * sex "0" selects a boy avatar, anything else a girl one; number picks a fixed avatar by
	 * modulo, e.g. number 7 gives index 7 % 5 = 2, so the same row number always maps to the same
	 * drawable. llMark must be a TextView.
	 */
	public void setAvatarImage(ImageView avatar, View llMark, String name, String sex, int number) {
		if ("0".equals(sex)) {
			avatar.setImageResource(getBoyAvatar(number % boyAvatars.length));
		} else {
			avatar.setImageResource(getGirlAvatar(number % girlAvatars.length));
		}
		if (!TextUtils.isEmpty(name))
			((TextView) llMark).setText(name.substring(0, 1));
	}

	public void setPatientAvatarByCode(String patientName, String code) {

		// Like setPatientAvatar, but the sex code is passed in directly instead of being looked up
		// from stored members.
		if ("0".equals(code))
			((ImageView) findViewById(R.id.iv_patient_avatar)).setImageResource(randomBoyAvatar());
		else
			((ImageView) findViewById(R.id.iv_patient_avatar)).setImageResource(randomGirlAvatar());

		if (!TextUtils.isEmpty(patientName))
			((TextView) findViewById(R.id.tv_patient_firstname)).setText(patientName.substring(0, 1));
	}

	/**
	 * number is used as a raw index and must be below boyAvatars.length.
	 */
	public int getBoyAvatar(int number) {
		return boyAvatars[number];
	}

	public int getGirlAvatar(int number) {
		return girlAvatars[number];
	}

	/**
	 * 停止刷新
	 *
	 * @param lodLayout
	 */
	public void stopRefreshing(SwipeToLoadLayout lodLayout) {
		// A null layout is ignored; each of the two indicators is reset only if it is currently
		// active.
		if (lodLayout == null) return;
		if (lodLayout.isRefreshing()) {
			lodLayout.setRefreshing(false);
		}
		if (lodLayout.isLoadingMore()) {
			lodLayout.setLoadingMore(false);
		}
	}

	protected void setupRecyclerView(RecyclerView list) {
		if (list == null) return;
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		list.setLayoutManager(layoutManager);
		// Fixed size tells RecyclerView that item changes do not alter the list's own size, so it
		// can skip re-measuring itself.
		list.setHasFixedSize(true);
	}

	/**
	 * Run by the handler once the toast delay in showToastThenCallback has elapsed.
	 */
	public interface ToastCallback {
		void run();
	}

	/**
	 * params[0] is the apiCode and the rest must alternate key and value, e.g. ("getInfo", "id",
	 * "5") posts apiCode=getInfo and id=5. An odd number of trailing items throws
	 * ArrayIndexOutOfBoundsException, and an empty call fails on params[0].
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
		// Tagging with the activity lets onDestroy cancel the request.
		request.tag(this);
		return request;
	}


}
