/*
 * Second registration step: collects a password, real name, sex and ID-card number for a phone
 * number passed in by the launching Intent. submit() validates the input and register() posts it.
 * init reads registerId and phone from the Intent and wires the sex radio group, which keeps the
 * sex field in step with the checked button; register later reads registerId and sex from these
 * fields. A SUCCESS reply leads to LoginActivity with the phone filled in, other replies show a
 * toast, and each handled reply is reported as an analytics event.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.HiddenTransformationMethod;
import com.welsadex.healthyhebei.widget.ValidationUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegisterInfoActivity extends BaseActivity {

    @Bind(R.id.phoneCode)
    TextView phoneCode;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.passwords)
    EditText passwords;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.name_code)
    EditText name_code;
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.men)
    RadioButton men;

    /**
     * Identifier from the earlier registration step, taken from the launching Intent in init and
     * sent back unchanged with the register request.
     */
    private String registerId;
    private int sex = 0; // 性别 0：男，1：女

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time; register() is reached only when every check passes.
     */
    @OnClick(R.id.register_submit)
    void submit() {

        if (password.getText().toString().isEmpty()) {
            ToastUtils.showToast(context, "请输入密码");
            return;
        }

        if (passwords.getText().toString().isEmpty()) {
            ToastUtils.showToast(context, "请再次输入密码");
            return;
        }

        // The length limits apply to the untrimmed password, so spaces count toward the 6 to 20
        // characters.
        if (password.getText().toString().toString().length() > 20) {
            ToastUtils.showToast(context, "请输入6-20位密码");
            return;
        }

        if (password.getText().toString().toString().length() < 6) {
            ToastUtils.showToast(context, "密码不得少于6位");
            return;
        }

        if (!password.getText().toString().equals(passwords.getText().toString())) {
            ToastUtils.showToastSafe(context, "两次密码输入不一致");
            return;
        }

        if (name.getText().toString().isEmpty()) {
            ToastUtils.showToast(context, "请输入真实姓名");
            return;
        }

        // The length checks use the trimmed name but the pattern below uses the raw text. For
        // example, " 张三" passes here (trimmed length 2) and then fails the pattern with the
        // "请填写正确姓名" toast.
        if (name.getText().toString().trim().length() < 2) {
            ToastUtils.showToastSafe(context, "姓名必须是2-6位汉字");
            return;
        }

        if (name.getText().toString().trim().length() > 6) {
            ToastUtils.showToastSafe(context, "姓名必须是2-6位汉字");
            return;
        }

        if (!name.getText().toString().matches("[\u4e00-\u9fa5]+")) {
            ToastUtils.showToastSafe(context, "请填写正确姓名");
            return;
        }

        if (name_code.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请输入身份证号");
            return;
        }


        // The ID number is trimmed before validation, matching the trimmed value register() sends.
        if (!ValidationUtils.isValidIdCard(name_code.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "身份证号不正确");
            return;
        }

        register();
    }


    private void register() {
        showLoading();
        // The password goes as typed, as login sends it; the other text fields are trimmed. sex
        // goes as "0" or "1".
        buildPostRequest("hebHealthyApp.app.sysuser.register", "registerId", registerId, "password", password.getText().toString(),
                "name", name.getText().toString().trim(), "sex", String.valueOf(sex), "identityNo", name_code.getText().toString().trim())
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> result) {
                        hideLoading();
                        // Analytics attributes for this reply. The "success" value is overwritten
                        // in each other branch before the event is sent.
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "success");
                        if (result.body().msg.equals("SUCCESS")) {
                            showToastThenCallback("注册成功", new ToastCallback() {
                                @Override
                                public void run() {
                                    // Marks the device as having a registered user before moving
                                    // on to login with the phone number prefilled.
                                    PreferenceUtils.putString(context, "isUser", "OK");
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    intent.putExtra("phone", phoneCode.getText().toString());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else if (result.body().msg.equals("PHONEEXIST")) {
                            map.put("result", "exist");
                            ToastUtils.showToastSafe(context, "手机号已存在");
                        } else if (result.body().msg.equals("ERROR")) {
                            map.put("result", "error");
                            ToastUtils.showToastSafe(context, "注册失败");
                        } else {
                            map.put("result", "busy");
                            ToastUtils.showToastSafe(context, "服务器繁忙请稍后再试");
                        }
                        // Sent for every reply that reaches onSuccess, whichever branch ran.
                        MobclickAgent.onEvent(RegisterInfoActivity.this, "appis_zhc", map);
                    }
                });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("填写信息");
        // Both extras come from the launching Intent; a missing extra yields null, which would be
        // sent as registerId or shown as the phone.
        registerId = getIntent().getStringExtra("registerId");
        phoneCode.setText(getIntent().getStringExtra("phone"));
        // The listener is installed before men.setChecked below, so the initial check also runs it
        // and sets sex to 0.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.men) {
                    sex = 0;
                } else if (checkedId == R.id.women) {
                    sex = 1;
                }
            }
        });
        men.setChecked(true);
        // Masks the ID number as it is typed.
        name_code.setTransformationMethod(new HiddenTransformationMethod());
        password.setFocusable(true);
        password.setFocusableInTouchMode(true);
        // Clears the field and takes focus so the keyboard input starts at the password.
        password.setText("");
        password.requestFocus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.usraccount_registerinfo;
    }

}
