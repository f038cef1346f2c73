/*
 * Runs a phone-binding form where the user types a phone number and a verification code. Two text
 * watchers show or hide each field's floating label and enable the complete button only while the
 * typed code exactly equals verifyCode. ResendTimer counts down on the get-code button and clears
 * verifyCode when it ends, so the watcher and the timer share that field. init dereferences the
 * bound views, so the fields must already be bound when it runs.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.ValidationUtils;

// 添加人员：手机号绑定页面
public class DesignAddPersonBindPhoneActivity extends BaseActivity {
    @Bind(R.id.et_phone_number)//编辑手机号
            EditText et_phone_number;
    @Bind(R.id.et_phonecheck_code)//编辑验证码
            EditText et_phonecheck_code;
    /**
     * Expected code that the typed code is compared against; while it is null or empty no
     * comparison happens, and ResendTimer.onFinish resets it to null.
     */
    String verifyCode;//验证码
    private DesignAddPersonBindPhoneActivity.ResendTimer resendTimer;//重新获取验证码倒计时
    @Bind(R.id.phonecheck_button)//验证码按钮
            TextView phonecheck_button;
    @Bind(R.id.tv_complete)//完成按钮
            TextView tv_complete;
    @Bind(R.id.tv_label_phonecode)//手机号标签
            TextView tv_label_phonecode;
    @Bind(R.id.tv_label_verifycode)//验证码标签
            TextView tv_label_verifycode;

    @Override
    public int getLayoutId() {
        return R.layout.design_add_person_bindphone;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // 60000 ms with 1000 ms ticks gives about sixty onTick calls, the first showing 59 after
        // integer division.
        resendTimer = new DesignAddPersonBindPhoneActivity.ResendTimer(60000, 1000);
        // Complete starts disabled; only the code watcher below can enable it.
        tv_complete.setEnabled(false);

        et_phone_number.addTextChangedListener(new TextWatcher() {//输入手机号码逻辑处理
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    //输入手机号码后显示标签
                if (editable.length() > 0) {
                    tv_label_phonecode.setVisibility(View.VISIBLE);
                } else {
                    tv_label_phonecode.setVisibility(View.INVISIBLE);
                }
            }
        });

        et_phonecheck_code.addTextChangedListener(new TextWatcher() {//输入验证码逻辑处理
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
         //输入验证码后显示标签
                if (editable.length() > 0) {
                    tv_label_verifycode.setVisibility(View.VISIBLE);
                } else {
                    tv_label_verifycode.setVisibility(View.INVISIBLE);
                }
             //判断验证码输入正确后，点亮完成按钮
                if (!TextUtils.isEmpty(verifyCode)) {
                    // Exact string match: with verifyCode "1234", typing "123" disables, "1234"
                    // enables and "12345" disables again.
                    if (verifyCode.equals(editable.toString())) {
                        tv_complete.setEnabled(true);
                        // setBackground exists only from API 16 (JELLY_BEAN); older devices need
                        // the deprecated setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tv_complete.setBackground(getResources().getDrawable(R.drawable.shape_bluebtn_corner));
                        } else {
                            tv_complete.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bluebtn_corner));
                        }
                    } else {
                        tv_complete.setEnabled(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tv_complete.setBackground(getResources().getDrawable(R.drawable.shape_lightbluebtn_corner));
                        } else {
                            tv_complete.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lightbluebtn_corner));
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.fl_close)//关闭当前页面
    void closePage() {
    }


    @OnClick(R.id.iv_clear_phone)//清除输入框手机号码
    void clear_phone() {
        // Setting empty text fires the phone watcher, which hides the phone label as well.
        et_phone_number.setText("");
    }

    @OnClick(R.id.phonecheck_button)//获取验证码
    void getVfCode() {
        // Checks the typed number with ValidationUtils.isValidPhone and shows a toast asking for a
        // valid phone number when it fails.
        if (!ValidationUtils.isValidPhone(et_phone_number.getText().toString())) {
            ToastUtils.show(DesignAddPersonBindPhoneActivity.this, "请输入有效的手机号码");
        }
    }



    @OnClick(R.id.tv_complete)//完成添加
    void complateInfo() {
        // Shows a completion toast only.
        ToastUtils.show(DesignAddPersonBindPhoneActivity.this,"完成添加");
    }

    /**
     * Inner class so the ticks can reach the activity's get-code button and its verifyCode field.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division, e.g. 42500 ms left shows 42.
            phonecheck_button.setText("重新获取验证码" + millisUntilFinished / 1000);
            phonecheck_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bluebtn_corner));
            // Disabled for the whole countdown so another code cannot be requested until onFinish
            // re-enables it.
            phonecheck_button.setEnabled(false);
        }

        @Override
        public void onFinish() {
            phonecheck_button.setTextColor(getResources().getColor(R.color.text_blue));
            phonecheck_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lightbluebtn_corner));
            phonecheck_button.setText("重新获取验证码");
            phonecheck_button.setGravity(Gravity.CENTER);
            phonecheck_button.setEnabled(true);
            // Clearing the code stops the watcher from comparing typed input against an expired
            // code.
            verifyCode = null;
        }
    }
}
