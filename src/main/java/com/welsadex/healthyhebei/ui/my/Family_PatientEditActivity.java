/*
 * Lets the user edit a family member record received in the "member" intent extra: name, ID card
 * number, sex and phone. init fills the views from that object and keeps its sex code in step with
 * the radio group. Saving needs an SMS code: getCode sends one and starts a countdown that blocks
 * resending, and checkRegisterCode has the server verify the code, copies the edited fields into
 * patient and hands the returned registerId to submitUpdate. submitUpdate validates locally, posts
 * the update and returns the edited object as the activity result. The countdown is cancelled in
 * onDestroy.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.welsadex.healthyhebei.bean.PatientBeanN;
import com.welsadex.healthyhebei.bean.RegisterIdBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.ValidationUtils;

/**
 * 家庭成员列表编辑
 */

public class Family_PatientEditActivity extends BaseActivity{


    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.lftv_name)
    ViewLeftRightText lftv_name;
    @Bind(R.id.lftv_idcardnr)
    ViewLeftRightText lftv_idcardnr;
    @Bind(R.id.men)
    RadioButton menRadioButton;
    @Bind(R.id.women)
    RadioButton womenRadioButton;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.tv_phone)
    EditText phoneCode;
    @Bind(R.id.edit_add_patient_verification_code)
    EditText editVerificationCode;
    @Bind(R.id.tv_add_patient_get_code)
    TextView tvGetCode;


    /**
     * Display label for the chosen sex, written by init and by the radio listener.
     */
    String gender;
    /**
     * The record being edited; it is changed in place and later sent back in the result intent, so
     * it must be non-null before any click handler runs.
     */
    PatientBeanN patient;

    /**
     * On save, checks the phone and code locally, then asks the server to verify the SMS code.
     * Only after that succeeds are the edited fields copied into patient and submitted with the
     * returned registerId. The loading indicator shown here is hidden once the code is checked;
     * submitUpdate shows it again for the update request.
     */
    @OnClick(R.id.tv_save)
    void checkRegisterCode(){
        // Empty and malformed phone numbers get the same message; the code field is only checked
        // for emptiness, and its correctness is left to the server.
        if (phoneCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            return;
        }
        if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            return;
        }
        if(TextUtils.isEmpty(editVerificationCode.getText().toString().trim()))
        {
            ToastUtils.showToastSafe(context, "请输入验证码");
            return;
        }
        showLoading();
        buildPostRequest("hebHealthyApp.app.sys.sms.verficationSmsCode",
                "phone", phoneCode.getText().toString().trim(),
                "smsCode", editVerificationCode.getText().toString().trim()
        ).execute(new JsonResponseCallback<BBean<RegisterIdBean>>() {
            @Override
            public void onSuccess(Response<BBean<RegisterIdBean>> response) {
                // registerId shows that the code was verified; an empty value is turned away later
                // by submitUpdate.
                String registerId = response.body().data.getRegisterId();
                hideLoading();
                // The fields are written into patient before submitUpdate validates them, so a
                // rejected name or ID still leaves the new values in the object.
                patient.setPatientName(lftv_name.getRightText());
                patient.setIdentityCardNo(lftv_idcardnr.getRightText());
                patient.setPhone(phoneCode.getText().toString().trim());
                submitUpdate(patient, registerId);
            }
        });
    }

    @Override
    public void init(Bundle bundle) {
        // Sex "0" selects the male button; any other value, including null, falls into the female
        // branch.
        patient = (PatientBeanN) getIntent().getSerializableExtra("member");
        if ("0".equals(patient.getSex())) {
            gender = "男";
            // The group is checked before its listener is attached, so this first selection does
            // not call setSex and the record keeps its value as received.
            radiogroup.check(R.id.men);
            menRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nan_set),null,null,null);
            womenRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nv_nor),null,null,null);
            menRadioButton.setBackgroundResource(R.drawable.shape_frame_blue_rounded_corner);
            womenRadioButton.setBackgroundResource(R.drawable.shape_white);
        } else {
            gender = "女";
            radiogroup.check(R.id.women);
            menRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nan_nor),null,null,null);
            womenRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nv_set),null,null,null);
            menRadioButton.setBackgroundResource(R.drawable.shape_white);
            womenRadioButton.setBackgroundResource(R.drawable.shape_frame_blue_rounded_corner);
        }
        lftv_name.setRightText(patient.getPatientName());
        lftv_idcardnr.setRightText(patient.getIdentityCardNo());
        phoneCode.setText(patient.getPhone());
        phoneCode.setSelection(phoneCode.getText().length());
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two button ids are handled. Each branch writes the sex code ("0" male,
                // "1" female) into patient and swaps the icons and backgrounds, so the selected
                // button shows the set drawable and the blue frame.
                switch (checkedId) {
                    case R.id.men:
                        gender = "男";
                        patient.setSex("0");
                        menRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nan_set),null,null,null);
                        womenRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nv_nor),null,null,null);
                        menRadioButton.setBackgroundResource(R.drawable.shape_frame_blue_rounded_corner);
                        womenRadioButton.setBackgroundResource(R.drawable.shape_white);
                        break;
                    case R.id.women:
                        gender = "女";
                        patient.setSex("1");
                        menRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nan_nor),null,null,null);
                        womenRadioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nv_set),null,null,null);
                        menRadioButton.setBackgroundResource(R.drawable.shape_white);
                        womenRadioButton.setBackgroundResource(R.drawable.shape_frame_blue_rounded_corner);
                        break;
                }
            }
        });


    }

    @OnClick(R.id.tv_add_patient_get_code)
    void getCode() {
        // canGetCode is false while a countdown runs, so taps during it are ignored without a
        // message.
        if (!canGetCode) {
            return;
        }
        if (phoneCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast(context,"请输入手机号");
            return;
        }
        if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入正确手机号");
            return;
        }

        showLoading();
        buildPostRequest("hebHealthyApp.app.sys.sms.send","phone", phoneCode.getText().toString().trim(), "opType", "4_int")
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> response) {
                        hideLoading();
                        // Resending is blocked only after the send succeeds; if the request fails,
                        // canGetCode stays true and the user can tap again.
                        canGetCode = false;
                        // The first countdown lasts 90 s (90000 ms, ticking every 1000 ms). Once
                        // any countdown finishes, timerStage becomes 2 and later ones last 60 s.
                        if (timerStage == 1){
                            countDownTimer = new SmsCountDownTimer(1000 * 90, 1000);
                        }else {
                            countDownTimer = new SmsCountDownTimer(1000 * 60, 1000);
                        }

                        countDownTimer.start();
                    }
                });
    }

    /**
     * Updates the label of the get-code button and re-enables it when time is up; it touches
     * views, so it must not outlive the activity.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 89500 ms left the label shows 89s.
            tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Re-enables getCode, and the stage change below makes the next countdown 60 s.
            canGetCode = true;
            tvGetCode.setText("重新获取");
            timerStage = 2;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so at most one message
     * appears.
     */
    private void submitUpdate(PatientBeanN patientInfo, String registerId){
        if (patientInfo.getPatientName().isEmpty()) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            return;
        }else if (!patientInfo.getPatientName().matches("[\u4e00-\u9fa5]+")) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            return;
        } else if (patientInfo.getPatientName().length() > 6) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            return;
        } else if (patientInfo.getPatientName().length() < 2) {
            ToastUtils.showToastSafe(context, "姓名必须是2~6位汉字");
            return;
        }
        if (patientInfo.getIdentityCardNo().isEmpty()) {
            ToastUtils.showToastSafe(context, "身份证号不正确");
            return;
        }
        if (!ValidationUtils.isValidIdCard(patientInfo.getIdentityCardNo())){
            ToastUtils.showToastSafe(context, "身份证号不正确");
            return;
        }
        if (patientInfo.getPhone().isEmpty()) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            return;
        }
        if (!ValidationUtils.isValidPhone(patientInfo.getPhone())) {
            ToastUtils.showToastSafe(context, "手机号输入不正确，请重新输入");
            return;
        }
        if(TextUtils.isEmpty(registerId))
        {
            ToastUtils.showToastSafe(context, "请输入验证码");
            return;
        }
        showLoading();
        // The update carries the record id, the edited fields, the sex code kept in patient as
        // isMale, and the registerId from the verified code.
        buildPostRequest("hebHealthyApp.web.basePatientInfo.updatePatient",
                "id",patientInfo.getId(),
                "patientName", patientInfo.getPatientName(),
                "identityCardNo", patientInfo.getIdentityCardNo(),
                "isMale", patientInfo.getSex(),
                "registerId", registerId,
                "telphone", patientInfo.getPhone()
        ).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> response) {
                hideLoading();
                Intent intent = new Intent();
                // The caller gets the updated patient back under the same "member" key it
                // supplied, with RESULT_OK.
                intent.putExtra("member",patient);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Kept so that onDestroy can cancel it; replaced by a new timer on each successful send.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * 1 until a countdown has finished, then 2; chooses between the 90 s and 60 s lengths.
     */
    private int timerStage = 1;
    /**
     * Gate for getCode: false from a successful send until the countdown finishes.
     */
    private boolean canGetCode = true;

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching tvGetCode after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_patient_edit;
    }
}
