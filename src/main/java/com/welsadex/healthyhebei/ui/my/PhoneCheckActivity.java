/*
 * First step of the register, forgot-password and change-password flows: the user enters or is
 * shown a phone number and asks for an SMS code. init reads the "mark" extra ("1" register, "2"
 * forgot password, "3" change password) and an optional phone number, then shapes the screen for
 * that mode. A text watcher keeps phoneValid and the button's look in step with the number typed.
 * A tap on the button checks the number, sends the SMS request with an opType built from mark, and
 * on success hands phone, mark and oldPhone to PhoneCheckCheckCodeActivity and finishes this
 * screen.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.ValidationUtils;

/**
 * 手机号获取页
 */

public class PhoneCheckActivity extends BaseActivity {
    @Bind(R.id.phonecheck_phonecode)
    EditText phoneCode;
    @Bind(R.id.phonecheck_button)
    TextView button;
    @Bind(R.id.agreement)
    LinearLayout agreement;

    /**
     * Code value from the SMS send response, kept as text; its first comma-separated part becomes
     * oldPhone.
     */
    private String smsResultCode;
    /**
     * Cleared once a send succeeds; after that the watcher keeps the inactive look and sendSmsCode
     * returns early.
     */
    private boolean canSend = true;
    /**
     * Mode extra from the caller; every branch of button() compares against it.
     */
    private String mark;
    /**
     * Number passed in by the caller, used only in forgot-password mode to prefill and lock the
     * input.
     */
    private String phoneCode1;
    private String oldPhone;
    /**
     * Set only by the text watcher, so it stays false until the input text changes, whether typed
     * or set by code.
     */
    private boolean phoneValid = false;


    @Override
    public int getLayoutId() {
        return R.layout.usraccount_phone_check;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Reset on each init so the screen starts with sending allowed and no number accepted.
        canSend = true;
        phoneValid = false;
        //获取传来的值,判断是修改密码还是忘记密码

        mark = getIntent().getStringExtra("mark");
        phoneCode1 = getIntent().getStringExtra("phoneCode");
        // Registered before the mode-specific setText calls below, so prefilling the number in
        // modes 2 and 3 also runs this watcher and can mark the number valid.
        phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, a number ValidationUtils rejects, or a send already done all give
                // the light inactive style; each change re-checks the trimmed text, so the style
                // turns active on the change that first makes the number valid.
                if (s == null || s.toString().isEmpty() || !ValidationUtils.isValidPhone(s.toString().trim()) || !canSend) {
                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lightbluebtn_corner));
                    phoneValid = false;
                } else {
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bluebtn_corner));
                    phoneValid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With no mark the layout keeps its defaults: title unchanged and all views visible.
        if (mark != null) {
            if (mark.equals("3")) {
                setTitleText("修改密码");
                findViewById(R.id.ll_goto_login).setVisibility(View.GONE);
                agreement.setVisibility(View.GONE);
                //修改密码
                NUser user = PreferenceUtils.getNUser();
                // With no stored user the field stays editable and empty, so the user types the
                // number instead.
                if (user != null) {
                    phoneCode.setText(user.phone);
                    phoneCode.setFocusableInTouchMode(false);
                    phoneCode.setFocusable(false);
                    findViewById(R.id.iv_clear_phone).setVisibility(View.GONE);
                }
            } else if (mark.equals("1")) {
                setTitleText("注册");
                agreement.setVisibility(View.VISIBLE);
            } else if (mark.equals("2")) {
                setTitleText("忘记密码");
                findViewById(R.id.ll_goto_login).setVisibility(View.VISIBLE);
                agreement.setVisibility(View.GONE);
                // Without a passed-in number the field stays editable; with one, it is locked and
                // the clear icon hidden so the number cannot be changed.
                if (null != phoneCode1 && !phoneCode1.isEmpty()) {
                    //忘记密码获取用户手机号
                    phoneCode.setText(phoneCode1);
                    phoneCode.setFocusableInTouchMode(false);
                    phoneCode.setFocusable(false);

                    findViewById(R.id.iv_clear_phone).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Guarded by phoneValid and canSend, so a click before the watcher has accepted a number, or
     * after a successful send, does nothing.
     */
    private void sendSmsCode() {
        if (!phoneValid) {
            return;
        }
        if (!canSend) {
            return;
        }
        showLoading();
        // opType is mark plus "_int", e.g. mark "2" sends "2_int".
        buildPostRequest("hebHealthyApp.app.sys.sms.send", "phone", phoneCode.getText().toString().trim(), "opType", mark + "_int")
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> response) {
                        hideLoading();
                        // The body's code field is turned into text and split on commas below.
                        String resultCode = String.valueOf(response.body().code);

                        if (null != resultCode) {
                            canSend = false;
                            smsResultCode = resultCode;
                            // E.g. a code "a,b" gives codes ["a","b"] and oldPhone "a"; text with
                            // no comma is taken whole.
                            String[] codes = smsResultCode.split(",");
                            oldPhone = codes[0];
                            Intent intent = new Intent(PhoneCheckActivity.this, PhoneCheckCheckCodeActivity.class);
                            intent.putExtra("oldphone", oldPhone);
                            intent.putExtra("mark", mark);
                            intent.putExtra("phone", phoneCode.getText().toString().trim());

                            // Doctor detail extras are passed on only in forgot-password mode, and
                            // "doctordetail" wins if both are present.
                            if (mark.equals("2")) {
                                if (getIntent().hasExtra("doctordetail")) {
                                    DoctorDetailBean mDoctorDetailBean = (DoctorDetailBean) getIntent().getSerializableExtra("doctordetail");
                                    if (mDoctorDetailBean != null) {
                                        intent.putExtra("doctordetail", mDoctorDetailBean);
                                    }
                                } else if (getIntent().hasExtra("doctordetailday")) {
                                    DoctorDetailBean mDoctorDetailBean1 = (DoctorDetailBean) getIntent().getSerializableExtra("doctordetailday");
                                    if (mDoctorDetailBean1 != null) {
                                        intent.putExtra("doctordetailday", mDoctorDetailBean1);
                                    }
                                }
                            }
                            startActivity(intent);
                            // Finishing here means pressing back on the code screen does not
                            // return to this one.
                            PhoneCheckActivity.this.finish();
                        } else {
                            canSend = true;
                            String msg = response.body().code;
                            ToastUtils.showToast(context, msg);
                        }
                    }
                });

    }

    @OnClick(R.id.phonecheck_button)
    void button() {
        // Emptiness is checked on the untrimmed text but validity on the trimmed text, so
        // whitespace-only input passes the first check and fails the second.
        if (phoneCode.getText().toString().isEmpty()) {
            ToastUtils.showToast(context, "手机号码不能为空");
            return;
        } else if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "请输入正确的手机号");
            return;
        }

        // Modes 1 and 2 go through sendSmsCode with its phoneValid and canSend guards; mode 3
        // sends directly, without those guards or the response parsing.
        if (mark.equals("2")) {
            sendSmsCode();
        } else if (mark.equals("1")) {
            sendSmsCode();
        } else if (mark.equals("3")) {
            showLoading();
            buildPostRequest("hebHealthyApp.app.sys.sms.send", "phone", phoneCode.getText().toString().trim(), "opType", mark + "_int")
                    .execute(new JsonResponseCallback<BBean<String>>() {
                        @Override
                        public void onSuccess(Response<BBean<String>> response) {
                            hideLoading();
                            Intent intent = new Intent(PhoneCheckActivity.this, PhoneCheckCheckCodeActivity.class);
                            // This path does not assign oldPhone, so it passes whatever the field
                            // already holds.
                            intent.putExtra("oldphone", oldPhone);
                            intent.putExtra("mark", mark);
                            intent.putExtra("phone", phoneCode.getText().toString().trim());
                            startActivity(intent);
                            PhoneCheckActivity.this.finish();
                        }
                    });
            //要发验证码
        }
    }

    @OnClick(R.id.ll_goto_login)
    void gotologin() {
        // Opens login without finishing, so back returns here.
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.agreement)
    void setAgree() {
        //用户注册协议
        Intent intent = new Intent(context, RegisterAgreementActivity.class);
        // Request code 1; onActivityResult only forwards to super, so the agreement screen changes
        // no state here.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.iv_clear_phone)
    void clearPhoneText() {
        // Clearing fires the watcher, which sets phoneValid false and restores the inactive style.
        phoneCode.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast still showing so it does not linger over the next screen.
        ToastUtils.cancelToast();
    }
}
