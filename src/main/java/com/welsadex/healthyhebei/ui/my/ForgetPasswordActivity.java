/*
 * Sets a new account password. The phone number and a registerId from an earlier code verification
 * arrive in the intent. init shows the phone as read-only, and the submit tap runs submitPassword.
 * submitPassword checks the two entries locally and posts the password with registerId. It then
 * clears the stored login data and sends the user to the login screen.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.ll_anchor)
    LinearLayout ll_anchor;
    @Bind(R.id.phoneCode)
    TextView phoneCode;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.passwords)
    EditText passwords;

    private String phoneNumber;
    /**
     * Read from the intent and passed to the server unchanged; this activity does nothing else
     * with it.
     */
    private String registerId;//验证码ID

    @OnClick(R.id.submit)
    void setSubmit() {
        submitPassword();
    }

    @Override
    public void init(Bundle bundle) {
        setTitleText("修改密码");

        phoneNumber = this.getIntent().getStringExtra("phone");
        registerId = this.getIntent().getStringExtra("registerId");

        // Without a phone extra the field stays empty and editable; registerId is still kept.
        if (phoneNumber == null) {
            return;
        }
        phoneCode.setText(phoneNumber);
        phoneCode.setFocusableInTouchMode(false);
        phoneCode.setFocusable(false);
    }


    private void submitPassword(){
        // Together with the equality check below, the two length tests hold both entries to 6 to
        // 20 characters. For example, "abc" typed twice fails the under-6 test, and 21 characters
        // in the first box fails the over-20 test.
        if (password.getText().toString().isEmpty()){
            ToastUtils.showToast(context,"请输入密码");
            return;
        }
        if (passwords.getText().toString().isEmpty()){
            ToastUtils.showToast(context,"请再次输入密码");
            return;
        }
        if (password.getText().toString().length() > 20){
            ToastUtils.showToast(context,"请输入6-20位密码");
            return;
        }
        if (passwords.getText().toString().length() < 6){
            ToastUtils.showToast(context,"请输入6-20位密码");
            return;
        }
        if (!password.getText().toString().equals(passwords.getText().toString())){
            ToastUtils.showToastSafe(context, "两次输入密码不一致");
            return;
        }
        showLoading();
        buildPostRequest("hebHealthyApp.app.sysuser.updatePassword",
                "registerId", registerId,
                "password", passwords.getText().toString()
        ).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> response) {
                hideLoading();
                // Clears the saved credentials and the cached user, so the login screen starts
                // without a stored user.
                PreferenceUtils.putString(context,"isUser",null);
                PreferenceUtils.putString(context, "userName", null);
                PreferenceUtils.putString(context, "password", null);
                PreferenceUtils.putString(context, "name", null);
                PreferenceUtils.saveNUser((NUser) null);
                showToastThenCallback("修改成功", new ToastCallback() {
                    @Override
                    public void run() {
                        // The toast callback may run after the activity has begun closing; this
                        // check keeps a finishing activity from opening the login screen.
                        if (!isFinishing()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.usraccount_edit_pwd;
    }
}
