/*
 * Collects a family member's name, ID card number, phone and gender, checks them, and adds the
 * member through the server. init wires the listeners and fetches the user's patient list so that
 * patientCount is known. Tapping the get-code text sends an SMS code and starts a countdown that
 * blocks resending. Tapping save first verifies the SMS code to get a registerId, then
 * checkFormAndAdd validates the form and addPatient posts it, refusing once five patients exist. A
 * success dialog returns the ID number to the caller with result code 23.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PatientBeanN;
import com.welsadex.healthyhebei.bean.RegisterIdBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.RegCancelDialog;
import com.welsadex.healthyhebei.widget.ValidationUtils;

import java.util.List;

/**
 * @Description:           添加成员界面
 */
public class Family_AddPatientActivity extends BaseActivity {

    @Bind(R.id.lftv_name)
    ViewLeftRightText Name;
    @Bind(R.id.lftv_idcardnr)
    ViewLeftRightText code;
    @Bind(R.id.tv_phone)
    EditText phoneCode;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.men)
    RadioButton menRadioButton;
    @Bind(R.id.women)
    RadioButton womenRadioButton;
    @Bind(R.id.edit_add_patient_verification_code)
    EditText editVerificationCode;
    @Bind(R.id.tv_add_patient_get_code)
    TextView tvGetCode;
    @Bind(R.id.phonecheck_usr_picver)
    EditText phonecheckUsrPicver;
    @Bind(R.id.iv_usr_picver)
    ImageView ivUsrPicver;

    private boolean submitting = false;
    /**
     * Kept so that onDestroy can cancel the running timer; each successful send replaces it.
     */
    private CodeCountDownTimer countDownTimer;
    private String defaultGender = "0";

    /**
     * 已添加患者数量 默认为-1 处于加载中
     */
    private int patientCount = -1;
    /**
     * Is 1 until the first countdown finishes and 2 from then on; getCode uses it to pick a 90 s
     * or 60 s countdown.
     */
    private int codeSendRound = 1;
    /**
     * 手机号是否合法
     */
    private boolean phoneValid = false;
    /**
     * 是否可以发送验证码
     */
    private boolean canSendCode = true;

    @Override
    public int getLayoutId() {
        return R.layout.family_add_patient;
    }
    /**
     * Set only by the radio group listener, to "0" for men or "1" for women, and sent to the
     * server as "isMale" with an "_int" suffix.
     */
    String  gender;
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("添加成员");
        setupListeners();
        loadPatientCount();
    }

    private void setupListeners() {
        // While the box has focus, its hint moves into the view's tag so the box looks empty; on
        // blur the hint comes back from the tag. This relies on focus being gained before it is
        // lost, because only a gain writes the tag.
        editVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                } else {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint(null);
                }
            }
        });
        // Keeps phoneValid in step with the text after every edit and shows the get-code text in
        // blue while the trimmed number passes isValidPhone; getCode checks phoneValid before
        // anything else.
        phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().isEmpty() && ValidationUtils.isValidPhone(s.toString().trim())) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.title_blue));
                    phoneValid = true;
                } else {
                    tvGetCode.setTextColor(getResources().getColor(R.color.text_main));
                    phoneValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each change moves the selected icon and the blue rounded frame onto the chosen button,
        // puts the plain ones on the other button, and records gender.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.men) {
                    gender = "0";
                    Drawable drawable_nan = getResources().getDrawable(R.drawable.nan_set);
                    menRadioButton.setCompoundDrawablesWithIntrinsicBounds(drawable_nan, null, null, null);
                    Drawable drawable_nv = getResources().getDrawable(R.drawable.nv_nor);
                    womenRadioButton.setCompoundDrawablesWithIntrinsicBounds(drawable_nv, null, null, null);
                    menRadioButton.setBackgroundResource(R.drawable.shape_frame_blue_rounded_corner);
                    womenRadioButton.setBackgroundResource(R.drawable.shape_white);
                }
                if (checkedId == R.id.women) {
                    gender = "1";
                    Drawable drawable_nan = getResources().getDrawable(R.drawable.nan_nor);
                    menRadioButton.setCompoundDrawablesWithIntrinsicBounds(drawable_nan, null, null, null);
                    Drawable drawable_nv = getResources().getDrawable(R.drawable.nv_set);
                    womenRadioButton.setCompoundDrawablesWithIntrinsicBounds(drawable_nv, null, null, null);
                    menRadioButton.setBackgroundResource(R.drawable.shape_white);
                    womenRadioButton.setBackgroundResource(R.drawable.shape_frame_blue_rounded_corner);
                }
            }
        });
        // Checking a button inside the group fires the listener above, which is why the listener
        // is registered first. The call sets gender to "0" and gives the men button its selected
        // look; without it gender stays null until the user picks one.
        menRadioButton.setChecked(true);
    }

    /**
     * Fetches all patients of the current user and keeps only the size of the list, which
     * addPatient compares against the limit of five.
     */
    private void loadPatientCount() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.patient.selAllPatientByUserId")
                .execute(new JsonResponseCallback<BBean<List<PatientBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PatientBeanN>>> response) {
                    hideLoading();
                        List<PatientBeanN> patients = response.body().data;
                        patientCount = patients.size();
                    }
                });
    }


    /**
     * 验证用户输入信息并提交
     */
    @OnClick(R.id.tv_save)
    void checkRegisterCode() {
        // Only the phone is checked before the network step; the name and ID are checked in
        // checkFormAndAdd after the SMS code is verified.
        if (phoneCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            return;
        }
        if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            return;
        }
        // The loading indicator stays up across both requests: each failed check in
        // checkFormAndAdd hides it, and so does addPatient's success callback.
        showLoading();
        // The SMS code is sent as typed, even when empty. The response carries the registerId that
        // addPatient needs.
        buildPostRequest("hebHealthyApp.app.sys.sms.verficationSmsCode", "phone", phoneCode.getText().toString().trim(), "smsCode", editVerificationCode.getText().toString().trim())
                .execute(new JsonResponseCallback<BBean<RegisterIdBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<RegisterIdBean>> response) {
                        String registerId = response.body().data.getRegisterId();
                        checkFormAndAdd(registerId);
                    }
                });
    }
    /**
     * Checks run in the order name, ID card, phone, registerId, and stop at the first failure with
     * a toast and by hiding the indicator that checkRegisterCode showed.
     */
    void checkFormAndAdd(String registerId) {
        if (Name.getRightText().toString().trim().isEmpty()) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            hideLoading();
            return;
        }
        // The pattern allows only characters from U+4E00 to U+9FA5, and this text is not trimmed,
        // so letters, digits or stray spaces fail. With the two length checks below, a name passes
        // only at 2 to 6 such characters: 3 pass, 7 fail.
        if (!Name.getRightText().toString().matches("[\u4e00-\u9fa5]+")) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            hideLoading();
            return;
        }
        if (Name.getRightText().toString().length() > 6) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            hideLoading();
            return;
        }
        if (Name.getRightText().toString().length() < 2) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            hideLoading();
            return;
        }
        if (code.getRightText().toString().trim().isEmpty()) {
            ToastUtils.showToastSafe(context, "身份证号不正确");
            hideLoading();
            return;
        }
        if (!ValidationUtils.isValidIdCard(code.getRightText().toString().trim())) {
            ToastUtils.showToastSafe(context, "身份证号不正确");
            hideLoading();
            return;
        }
        if (phoneCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            hideLoading();
            return;
        }
        if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            hideLoading();
            return;
        }
        if (TextUtils.isEmpty(registerId)) {
            ToastUtils.showToastSafe(context, "请输入验证码");
            hideLoading();
            return;
        }
        addPatient(registerId);
    }
    private void addPatient(String registerId) {
        // -1 means the patient list has not loaded yet. patientCount is set only in
        // loadPatientCount's onSuccess, so a failed load is asked for again here.
        if (patientCount == -1) {
            ToastUtils.showToast(context, getResources().getString(R.string.data_loading));
            hideLoading();
            loadPatientCount();
            return;
        }
        // Counts patients already stored: with 5 the add is refused, with 4 it goes ahead.
        if (patientCount >= 5) {
            ToastUtils.showToast(context, "就诊人数量不能超过5人");
            hideLoading();
            return;
        }
        // The ID number is trimmed and upper-cased, so a trailing x is sent as X. Gender "0" goes
        // out as "0_int".
        buildPostRequest("hebHealthyApp.web.basePatientInfo.addPatient", "identityCardNo"
                , code.getRightText().toString().trim().toUpperCase(), "isMale", gender + "_int", "patientName"
                , Name.getRightText().toString().trim(), "telphone"
                , phoneCode.getText().toString().trim()
                , "registerId", registerId)
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> response) {
                        hideLoading();
                        // Cancelling is switched off below, so the positive button is the only way
                        // out of the dialog.
                        RegCancelDialog.RegCancelDialogBuilder regCancelDialogBuilder = new RegCancelDialog.RegCancelDialogBuilder(Family_AddPatientActivity.this);
                        regCancelDialogBuilder.setTitle("添加成功");
                        regCancelDialogBuilder.setMessage("添加家庭成员成功");
                        regCancelDialogBuilder.setPositiveButton("返回列表", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent =new Intent();
                                // The caller receives the upper-cased ID number and an "ok" marker
                                // under result code 23, which sets this success apart from a back
                                // press.
                                intent.putExtra("identityCardNo",code.getRightText().toString().trim().toUpperCase());
                                intent.putExtra("ok","ok");
                                setResult(23,intent);
                                finish();
                            }
                        });
                        final RegCancelDialog regCancelDialog = regCancelDialogBuilder.build();
                        regCancelDialog.setCancelable(false);
                        regCancelDialog.setCanceledOnTouchOutside(false);
                        regCancelDialog.show();
                    }
                });
    }

    /**
     * 获取手机短信验证码
     */
    @OnClick(R.id.tv_add_patient_get_code)
    void getCode() {
        // Returns silently, with no toast, when the text watcher marked the number invalid or a
        // countdown is still running.
        if (!phoneValid) {
            return;
        }
        if (!canSendCode) {
            return;
        }
        if (phoneCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast(context, "请输入手机号");
            return;
        }
        if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入正确手机号");
            return;
        }
        showLoading();
        // opType is sent as the string "4_int", in the same suffix form used for isMale.
        buildPostRequest("hebHealthyApp.app.sys.sms.send", "phone", phoneCode.getText().toString().trim(), "opType", 4 + "_int")
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> response) {
                        // canSendCode stays false until the countdown's onFinish, so taps during
                        // the countdown do nothing.
                        canSendCode = false;
                        hideLoading();
                        // The first send counts down 90 s. After any countdown finishes,
                        // codeSendRound is 2 and later sends wait 60 s.
                        if (codeSendRound == 1) {
                            countDownTimer = new CodeCountDownTimer(90 * 1000,1000);
                        } else {
                            countDownTimer = new CodeCountDownTimer(60 * 1000,1000);
                        }
                        countDownTimer.start();
                    }
                });
    }

    /**
     * 验证码的倒计时
     */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long ms) {
            // Integer division drops the fraction: 89,400 ms left shows "89s".
            tvGetCode.setText("重新获取(" + ms / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            tvGetCode.setText("重新获取");
            // Switches every later send to the shorter 60 s wait.
            codeSendRound = 2;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to tvGetCode after the activity is
        // gone; the timer is null if no code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
