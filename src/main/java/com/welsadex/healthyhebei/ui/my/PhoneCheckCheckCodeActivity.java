/*
 * Second step of the same flows: receives phone, mark and oldphone, lets the user enter the SMS
 * code, checks it with the server and moves on to the password or registration page. A 60-second
 * ResendTimer starts in init and keeps the resend button disabled until it finishes. phone_check
 * then resends through resendCode, which restarts the timer on success. Verification starts from
 * two places: the text watcher once the input reaches codeLength characters, and the agreement
 * checkbox when it is ticked, using the last full code seen. In register mode ("1") the agreement
 * must be ticked before verifying or resending.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorDetailBean;
import com.welsadex.healthyhebei.bean.RegisterIdBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * 验证码获取页
 */

public class PhoneCheckCheckCodeActivity extends BaseActivity {

    @Bind(R.id.check_box_accompany_apply)
    CheckBox checkBox;
    @Bind(R.id.phonecheck_button)
    TextView phonecheck_button;
    @Bind(R.id.et_verify_code)
    EditText et_verify_code;
    @Bind(R.id.ll_agreement)
    LinearLayout agreement;


    /**
     * Last input that reached codeLength characters; the checkbox listener replays it so that
     * ticking the agreement after typing the code still verifies.
     */
    String verifyCode;

    DoctorDetailBean doctorDetail;

    private String phoneNumber;


    /**
     * Required code length; the watcher and verifySmsCode both need an exact match, so 5 or 7
     * characters never send a request.
     */
    int codeLength = 6;

    /**
     * False while the timer runs; only onFinish sets it true, and a successful resend sets it
     * false again.
     */
    private boolean canResend = true;

    private PhoneCheckCheckCodeActivity.ResendTimer resendTimer;

    /**
     * Set true in the verify success callback just before it is tested there.
     */
    private boolean codeVerified = false;

    /**
     * Id from the verify response, passed on with the phone number to the next page.
     */
    private String registerId;

    String oldPhone;

    String mark;

    String currentPhone;

    /**
     * Launch intent kept so the verify callback can check its extras.
     */
    Intent intent;

    @OnClick(R.id.fl_agreement)
    void checkbox() {
        // Setting the state from code fires the checkbox listener, so a tick here can start
        // verification.
        checkBox.setChecked(!checkBox.isChecked());
    }


    @Override
    public int getLayoutId() {
        return R.layout.usraccount_verifycode_check;
    }

    @OnClick(R.id.phonecheck_agree)
    void setAgree() {
        //验证码获取页要用到用户注册协议
        Intent intent = new Intent(context, RegisterAgreementActivity.class);
        startActivityForResult(intent, 1);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        intent = getIntent();
        oldPhone = intent.getStringExtra("oldphone");
        mark = intent.getStringExtra("mark");
        // phoneNumber and currentPhone both come from the "phone" extra; the first is sent to the
        // server, the second is passed to the next page.
        phoneNumber = intent.getStringExtra("phone");
        if (mark != null) {
            // Only register mode changes the title and shows the agreement row; other modes keep
            // the layout defaults.
            if (mark.equals("1")) {
                setTitleText("注册");
                agreement.setVisibility(View.VISIBLE);
            }
        }

        currentPhone = intent.getStringExtra("phone");

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking does nothing; ticking replays verifyCode, which verifySmsCode ignores
                // while it is still null.
                if (isChecked) {
                    verifySmsCode(verifyCode);
                }
            }
        });
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the untrimmed length, e.g. typing the sixth character stores the text
                // and sends its trimmed form.
                if (s.toString().length() == codeLength) {
                    verifyCode = s.toString();
                    verifySmsCode(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 60000 ms in total with 1000 ms ticks; the label shows the whole seconds left.
        resendTimer = new PhoneCheckCheckCodeActivity.ResendTimer(60 * 1000, 1 * 1000);
        // Set false before starting so phone_check cannot resend before the first countdown ends.
        canResend = false;
        resendTimer.start();
    }

    /**
     * Drives the resend button: each tick relabels and disables it, and the finish re-enables it
     * and sets canResend.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 30500 ms left shows "30s".
            phonecheck_button.setText("重新获取验证码" + millisUntilFinished / 1000 + "s");
            phonecheck_button.setEnabled(false);
            phonecheck_button.setTextColor(getResources().getColor(R.color.text_reg));
            phonecheck_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_darkgreybtn_corner));
        }

        @Override
        public void onFinish() {
            canResend = true;
            phonecheck_button.setTextColor(getResources().getColor(R.color.white));
            phonecheck_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bluebtn_corner));
            phonecheck_button.setText("重新获取验证码");
            phonecheck_button.setGravity(Gravity.CENTER);
            phonecheck_button.setEnabled(true);
        }
    }

    /**
     * Length is checked first, so a null or partial code sends nothing; mark must be set, since it
     * is compared next.
     */
    public void verifySmsCode(String verifyCode) {
        // 勾选协议时可能尚未输入验证码
        if (verifyCode == null || verifyCode.length() != codeLength) {
            return;
        }

        // In register mode an unticked agreement shows a toast and sends no request.
        if (mark.equals("1") && !checkBox.isChecked()) {
            ToastUtils.showToast(context, "请同意用户注册协议");
            return;
        }
        showLoading();
        // Sends phoneNumber and the code; on success the body's data carries the register id.
        buildPostRequest("hebHealthyApp.app.sys.sms.verficationSmsCode", "phone", phoneNumber, "smsCode", verifyCode)
                .execute(new JsonResponseCallback<BBean<RegisterIdBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<RegisterIdBean>> response) {
                        hideLoading();
                        codeVerified = true;
                        RegisterIdBean bean = response.body().data;
                        registerId = bean.getRegisterId();

                        if (codeVerified) {
                            // Modes 3 and 2 both go to ForgetPasswordActivity with phone and
                            // registerId; mode 1 goes to RegisterInfoActivity and also passes on
                            // doctor detail extras, "doctordetail" first.
                            if (mark.equals("3")) {
                                //去修改密码
                                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                                intent.putExtra("phone", currentPhone);
                                intent.putExtra("registerId", registerId);
                                startActivity(intent);
                                finish();
                            } else if (mark.equals("1")) {
                                //去注册填写密码页
                                Intent intent = new Intent(context, RegisterInfoActivity.class);
                                if (PhoneCheckCheckCodeActivity.this.intent.hasExtra("doctordetail")) {
                                    doctorDetail = (DoctorDetailBean) getIntent().getSerializableExtra("doctordetail");
                                    if (doctorDetail != null) {
                                        intent.putExtra("doctordetail", doctorDetail);
                                    }
                                } else if (getIntent().hasExtra("doctordetailday")) {
                                    doctorDetail = (DoctorDetailBean) getIntent().getSerializableExtra("doctordetailday");
                                    if (doctorDetail != null) {
                                        intent.putExtra("doctordetailday", doctorDetail);
                                    }
                                }

                                //去注册
                                intent.putExtra("phone", currentPhone);
                                intent.putExtra("registerId", registerId);
                                startActivity(intent);
                                finish();
                            } else if (mark.equals("2")) {
                                //去忘记密码页
                                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                                intent.putExtra("phone", currentPhone);
                                intent.putExtra("registerId", registerId);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
        codeVerified = false;
    }

    private void resendCode() {

        // The agreement is checked before canResend, so in register mode the toast shows even
        // while the timer runs.
        if (mark != null && mark.equals("1") && !checkBox.isChecked()) {
            ToastUtils.showToast(this, "请同意用户注册协议");
            return;
        }
        if (!canResend) {
            return;
        }
        // Same send endpoint and opType scheme as the first screen, e.g. mark "1" sends "1_int";
        // no loading indicator is shown here.
        buildPostRequest("hebHealthyApp.app.sys.sms.send", "phone", phoneNumber, "opType", mark + "_int")
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> response) {
                        // The restart happens only on success; otherwise canResend stays true and
                        // the user can tap again.
                        canResend = false;
                        resendTimer.start();
                        // oldPhone is refreshed from the data field here, where the first screen
                        // reads the code field.
                        String smsCode = response.body().data;
                        if (smsCode != null) {
                            String[] codes = smsCode.split(",");
                            oldPhone = codes[0];
                        }
                    }
                });
    }

    @OnClick(R.id.phonecheck_button)
    void phone_check() {

        // This toast does not stop the call; resendCode repeats the same check and returns.
        if (mark.equals("1") && !checkBox.isChecked()) {
            ToastUtils.showToast(this, "请同意用户注册协议");
        }

        resendCode();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops tick callbacks from touching the button after the screen is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
