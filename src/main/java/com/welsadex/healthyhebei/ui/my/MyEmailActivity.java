/*
 * Lets the user change their email. A submit click checks the input, then posts it as field
 * "email" to the update-info endpoint. On success the address is stored in the saved user,
 * returned to the caller with result code 1, and the screen finishes after a toast. Requests
 * tagged with this activity are cancelled on both HTTP clients when it is destroyed.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.ValidationUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class MyEmailActivity extends BaseActivity {

	//声明变量
	@Bind(R.id.edit_my_email)
	EditText editEmail;

	//声明网络请求框架
	private OkHttpUtils httpClient = OkHttpUtils.getInstance();

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_email;
	}

	//初始化
	@Override
	public void init(Bundle savedInstanceState) {
		setTitleText(getResources().getString(R.string.mailbox));
	}

	@OnClick(R.id.btn_my_email_submit)
	void setEmailSubmit(){
		// This check uses the untrimmed text, so whitespace-only input passes it and reaches the
		// validator as an empty string.
		if (editEmail.getText().toString().isEmpty()) {
			ToastUtils.showToastSafe(context, "请输入邮箱地址");
			return;
		}
		if (!ValidationUtils.isValidEmail(editEmail.getText()
				.toString().trim())) {
			ToastUtils.showToastSafe(context, "请输入正确邮箱地址");
			return;
		}
		submitEmail();
	}
	//提交邮箱
	private void submitEmail() {
		// `hideLoading` is only called in `onSuccess`.
		showLoading();
		buildPostRequest("hebHealthyApp.app.sysuser.updateInfo","email",editEmail.getText().toString().trim())
				.execute(new JsonResponseCallback<BBean<String>>(){
					@Override
					public void onSuccess(Response<BBean<String>> result) {
						hideLoading();
						// The copy stored under "my_user" is serialized before `setEmail`, so it
						// holds the previous email. `saveUser` then stores the updated object.
						InfoUserBean userinfo = PreferenceUtils.getUser();
						String userinfos = ResponseParser.getGson().toJson(userinfo);
						PreferenceUtils.putString(context, "my_user", userinfos);
						userinfo.setEmail(editEmail.getText().toString().trim());
						PreferenceUtils.saveUser(userinfo);
						// The new address travels back to the launching screen as the "email"
						// extra with result code 1.
						setResult(1,getIntent().putExtra("email",editEmail.getText().toString().trim()));
						showToastThenCallback("更新成功",new ToastCallback(){
							@Override
							public void run() {
								// Skips `finish` if the activity is already finishing by the time
								// the toast callback runs.
								if (!isFinishing()){
									finish();
								}
							}
						});
					}
				});
	}

	//销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
		OkGo.getInstance().cancelTag(this);
		if (httpClient != null) {
			httpClient.cancelTag(this);
		}
	}

	//暂停
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels any toast still showing when the screen is paused.
		ToastUtils.cancelToast();
	}
}
