/*
 * Lets the user change the account phone number. A confirm tap checks the input, posts the trimmed
 * number to the update endpoint and, on success, writes it into both locally saved user records.
 * It then returns the number to the caller as the "phone" extra with result code 1 and closes once
 * a toast has shown. A countdown timer class relabels and disables the send button each second and
 * re-enables it when time runs out.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

public class MyPhoneActivity extends BaseActivity {

    @Bind(R.id.phone_phonecode)
    EditText phone_phonecode;

    @Bind(R.id.phone_code)
    EditText code;

    @Bind(R.id.phone_send)
    Button send;

    private CodeCountDownTimer codeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_phone;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.title_phone_check));
        // 60000 ms in total with a tick every 1000 ms, so the button label counts down about once
        // per second for a minute.
        codeTimer = new CodeCountDownTimer(60000, 1000);   //1s 周期
    }

    @OnClick(R.id.phone_confirm)
    public void phone_confirm() {
        // This check sees the untrimmed text, so input made only of spaces gets past it and is
        // caught by the trimmed check in updatePhone.
        if (phone_phonecode.getText().toString().isEmpty()){
            ToastUtils.showToast(context,"手机号码不能为空");
            return;
        }
        updatePhone();
    }

    private void updatePhone(){
        final String phone = phone_phonecode.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showToastSafe(context, "请输入手机号码");
            return;
        }
        showLoading();
        buildPostRequest("hebHealthyApp.app.sysuser.updateInfo", "phone", phone).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> response) {
                hideLoading();
                // Both saved user objects get the new number and are saved again, so a later read
                // of either one sees it.
                InfoUserBean user= PreferenceUtils.getUser();
                user.setPhone(phone);
                NUser nuser=PreferenceUtils.getNUser();
                nuser.setPhone(phone);
                PreferenceUtils.saveNUser(nuser);
                PreferenceUtils.saveUser(user);
                // The caller gets result code 1, and the number is read again from the field and
                // trimmed, so "  138 " arrives as "138".
                setResult(1, getIntent().putExtra("phone", phone_phonecode.getText().toString().trim()));
                showToastThenCallback("修改成功",new ToastCallback() {
                    @Override
                    public void run() {
                        // The guard avoids calling finish a second time if the activity is already
                        // closing when the toast callback runs.
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Drives the send button during a code countdown: each tick shows the seconds left and keeps
     * the button disabled, and onFinish restores its colour and label and enables it.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        /**
         * 参数 前者是倒计时总时间，millisInFuture后者是countDownInterval 渐变间隔时间
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send.setBackgroundColor(getResources().getColor(R.color.onclick_ok));
            // Integer division drops the remainder, so 42800 ms left shows as "42s".
            send.setText(millisUntilFinished / 1000 + "s后可重新发送");
            send.setEnabled(false);
        }

        @Override
        public void onFinish() {
            send.setBackgroundColor(getResources().getColor(R.color.title_blue));
            send.setText("发送验证码");
            send.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast still showing so it does not stay on screen after this activity leaves
        // the foreground.
        ToastUtils.cancelToast();
    }

}
