/*
 * Collects a new patient's name, ID card number, gender, phone and SMS code, checks them, and
 * posts them as a patient record for the logged-in user. On start, init fetches the user's
 * existing patients to set patientCount, which savePatient uses to refuse a sixth patient.
 * setGetCode asks the server to text a code and keeps the returned VerificationCodeBean, and add
 * validates every field against that bean before calling savePatient. A SendCodeTimer, working
 * through canSendCode and sendRound, blocks resending until its countdown ends. On a successful
 * save the activity returns result code 23 with the upper-cased ID number and closes.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.bean.VerificationCodeBean;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.HiddenTransformationMethod;
import com.welsadex.healthyhebei.widget.ValidationUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AddPatientActivity extends BaseActivity {

    @Bind(R.id.Name)
    EditText Name;
    @Bind(R.id.name_code)
    EditText code;
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.phoneCode)
    EditText phoneCode;
    @Bind(R.id.default_image)
    ImageView default_image;
    @Bind(R.id.men)
    RadioButton men;
    @Bind(R.id.women)
    RadioButton women;

    @Bind(R.id.setDefault)
    LinearLayout llDefault;
    @Bind(R.id.edit_add_patient_verification_code)
    EditText editVerificationCode;
    @Bind(R.id.tv_add_patient_get_code)
    TextView tvGetCode;//获取验证码

    /**
     * defaultChecked and defaultValue change together in setDefault: false pairs with "0" and true
     * with "1". defaultValue is sent as isDefault.
     */
    private boolean defaultChecked = false;
    private String defaultValue = "0";//默认就诊人
    /**
     * Sent as isMale: 0 when the men button is checked and 1 for women. It stays 0 if the user
     * never touches the group.
     */
    private int gender = 0; //0男1女
    /**
     * -1 means the patient list has not loaded yet. loadPatients sets it to the list size, or to 0
     * when the reply has no data, and a failed request leaves it unchanged.
     */
    private int patientCount = -1;
    /**
     * Any non-null isNotShow extra, whatever its value, hides the default-patient row.
     */
    private String notShowFlag;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    /**
     * Cleared only after the server confirms a code was sent, and set again when the timer
     * finishes, so one send is allowed per countdown.
     */
    private boolean canSendCode = true;
    /**
     * Picks the countdown length. 1 gives 90 seconds for the first send; once the first countdown
     * ends it becomes 2, giving 60 seconds for each later send.
     */
    private int sendRound = 1;
    private SendCodeTimer sendCodeTimer;
    /**
     * Kept in step with the phone field by its TextWatcher; setGetCode does nothing while this is
     * false.
     */
    private boolean phoneValid = false;
    /**
     * Holds the last successful send reply; add requires it and checks the typed code and phone
     * against it.
     */
    private VerificationCodeBean verificationCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_patient;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: initPhoneInput and initListeners use the bound views, and loadPatients
        // starts the count request early so patientCount is usually known by the time add is
        // tapped.
        setTitleText(getResources().getString(R.string.add_a_doctor));
        initPhoneInput();
        initListeners();
        loadPatients();
    }

    private void initPhoneInput() {
        //获取数据。是否显示默认就诊人的选择项。
        notShowFlag = getIntent().getStringExtra("isNotShow");
        if (null != notShowFlag) {
            llDefault.setVisibility(View.GONE);
        }
        phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label colour shows whether get-code will respond. For example, a half-typed
                // number fails isValidPhone, so the label turns the main text colour and
                // phoneValid is cleared.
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
    }

    private void initListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.men) {
                    //男
                    gender = 0;
                } else if (checkedId == R.id.women) {
                    //女
                    gender = 1;
                }
            }
        });

        // All four focus listeners share one pattern: on gaining focus the hint is saved into the
        // view's tag and cleared, and on losing focus it is restored from that tag. This relies on
        // focus always being gained before it is lost.
        Name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        // A transformation method changes only what is drawn, so the ID number that add reads and
        // sends is the raw text.
        code.setTransformationMethod(new HiddenTransformationMethod());

        phoneCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

    }

    @OnClick(R.id.tv_add_patient_get_code)
    void setGetCode() {
        // Taps while the phone is invalid or a countdown is running are ignored without any toast.
        if (phoneValid && canSendCode) {//手机号码是合法的
            // A new timer is built on each accepted tap but is started only when the server
            // reports success, so a failed send leaves canSendCode true and the user can retry at
            // once.
            if (sendRound == 1) {
                //第一次发送
                sendCodeTimer = new SendCodeTimer(90 * 1000, 1000);
            } else {
                //重新获取
                sendCodeTimer = new SendCodeTimer(60 * 1000, 1000);
            }
            if (phoneCode.getText().toString().trim().isEmpty()) {
                ToastUtils.showShort(context, "请输入手机号");
                return;
            }
            if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
                ToastUtils.showShort(context, "请输入正确手机号");
                return;
            }
            httpClient.post()
                    .url("https://service.example/api/frontclient/commonAction_sendMsg.do")
                    .tag(this)
                    .addParams("phone", phoneCode.getText().toString().trim())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showShort(context, "发送失败");
                        }

                        public void handleResponse(String response, int id) {
                            if (response != null && !response.isEmpty()) {
                                verificationCode = ResponseParser.getGson().fromJson(response, VerificationCodeBean.class);
                                // This reply counts as success when its code is "1", unlike the
                                // save reply, which uses "0".
                                if (verificationCode != null && verificationCode.code.equals("1")) {
                                    ToastUtils.showShort(context, "发送成功");
                                    canSendCode = false;
                                    sendCodeTimer.start();
                                } else {
                                    ToastUtils.showShort(context, "发送失败");
                                }
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            showLoading();
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            hideLoading();
                            super.onAfter(id);
                        }
                    });
        }

    }

    /**
     * Counts down in one-second ticks, showing the whole seconds left on the get-code label. For
     * example, 59400 ms remaining shows 59s, because the division truncates.
     */
    private class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Re-enables sending and moves to round 2, so every later send uses the 60-second
            // countdown.
            canSendCode = true;
            tvGetCode.setText("重新获取");
            sendRound = 2;
        }
    }

    private void loadPatients() {
        // The request needs the id of the user saved in preferences under "my_user".
        final User mineUser = ResponseParser.getGson().fromJson(PreferenceUtils.getString(context, "my_user"), User.class);
        httpClient.get()
                .url("https://service.example/api/frontpersonal/PatientAction_getPatientByUserId.do")
                .tag(this)
                .addParams("userId", "" + mineUser.id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    // An error leaves patientCount as it was, so after a failed first load it
                    // stays -1 and the next save attempt reloads instead of posting.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void handleResponse(String response, int id) {
                        // The data part of the reply is cached under "key_members" before it is
                        // parsed as a list of PatientBean.
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            PreferenceUtils.putString(context, "key_members", result);
                            List<PatientBean> patients = ResponseParser.getGson().fromJson(result,
                                    new TypeToken<List<PatientBean>>() {
                                    }.getType());
                            // For example, a reply listing three patients sets patientCount to 3,
                            // and a null list or missing data part gives 0.
                            if (patients != null) {
                                patientCount = patients.size();
                            } else {
                                patientCount = 0;
                            }
                        } else {
                            patientCount = 0;
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }
                });
    }

    /**
     * Each tap flips between default and not default and swaps the icon to match.
     */
    @OnClick(R.id.setDefault)
    void setDefault() {
        if (defaultChecked) {
            defaultValue = "0";
            defaultChecked = false;
            default_image.setBackgroundResource(R.drawable.set_no);
        } else {
            defaultValue = "1";
            defaultChecked = true;
            default_image.setBackgroundResource(R.drawable.set);
        }
    }

    @OnClick(R.id.add)
    void add() {
        //真实姓名
        if (Name.getText().toString().trim().isEmpty()) {
            ToastUtils.showLong(context, "请填写真实姓名");
            return;
        }

        // The name must consist wholly of CJK ideographs in the range U+4E00 to U+9FA5 and be at
        // most six characters long. The untrimmed text is tested here, so a leading or trailing
        // space fails the pattern.
        if (!Name.getText().toString().matches("[\u4e00-\u9fa5]+")) {
            ToastUtils.showLong(context, "请填写正确姓名");
            return;
        }

        if (Name.getText().toString().length() > 6) {
            ToastUtils.showLong(context, "请填写正确姓名");
            return;
        }
        //身份证
        if (code.getText().toString().trim().isEmpty()) {
            ToastUtils.showLong(context, "请填写身份证号");
            return;
        }

        if (!ValidationUtils.isValidIdCard(code.getText().toString().trim())) {
            ToastUtils.showLong(context, "无效身份证号");
            return;
        }

        if (phoneCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showLong(context, "请输入手机号");
            return;
        }
        if (!ValidationUtils.isValidPhone(phoneCode.getText().toString().trim())) {
            ToastUtils.showLong(context, "请输入正确手机号");
            return;
        }

        // A code must have been sent successfully in this activity before a patient can be added.
        if (verificationCode == null) {
            ToastUtils.showShort(context, "请获取手机验证码");
            return;
        }

        if (editVerificationCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort(context, "请输入验证码");
            return;
        }

        if (!Arrays.asList(verificationCode.content.split("[^0-9A-Za-z]+")).contains(editVerificationCode.getText().toString().trim())) {
            ToastUtils.showShort(context, "验证码错误");
            return;
        }

        // The typed phone must also equal the mobile value in the send reply, so changing the
        // number after requesting a code blocks the save.
        if (!phoneCode.getText().toString().trim().equals(verificationCode.mobile)) {
            ToastUtils.showLong(context, "请输入正确手机号");
            return;
        }

        savePatient();
    }

    private void savePatient() {
        // Tapping add before the patient list has loaded shows a loading toast and restarts the
        // load; the user must tap add again afterwards.
        if (patientCount == -1) {
            ToastUtils.showShort(context, getResources().getString(R.string.data_loading));
            loadPatients();
        } else if (patientCount >= 5) {
            ToastUtils.showShort(context, "就诊人数量不能超过5人");
        } else {
            // isSelf is always "1" and birthday is empty. The ID number is upper-cased, so a
            // trailing lowercase x is sent as X.
            User mineUser = ResponseParser.getGson().fromJson(PreferenceUtils.getString(context, "my_user"), User.class);
            httpClient.post()
                    .url("https://service.example/api/frontpersonal/PatientAction_addPatientIOS.do")
                    .tag(this)
                    .addParams("isSelf", "1")
                    .addParams("userId", "" + mineUser.id)
                    .addParams("patientName", Name.getText().toString().trim())
                    .addParams("isMale", "" + gender)
                    .addParams("birthday", "")
                    .addParams("identityCardNo", code.getText().toString().trim().toUpperCase())
                    .addParams("telphone", phoneCode.getText().toString().trim())
                    .addParams("isDefault", defaultValue)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showShort(context, "添加就诊人失败");
                        }

                        public void handleResponse(String response, int id) {
                            BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                            if (baseBean != null) {
                                // On code "0" the caller receives result code 23 with the
                                // upper-cased ID number and an "ok" extra. After the toast the
                                // activity finishes, unless it is already finishing.
                                if (baseBean.code.equals("0")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("identityCardNo", code.getText().toString().trim().toUpperCase());
                                    intent.putExtra("ok", "ok");
                                    setResult(23, intent);
                                    showToastThenCallback("添加就诊人成功", new ToastCallback() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                finish();
                                            }
                                        }
                                    });
                                }
                                // The server's memo is shown for every reply that parses, whatever
                                // its code.
                                ToastUtils.showLong(context, baseBean.memo);
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            showLoading();
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            hideLoading();
                            super.onAfter(id);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, and stops the countdown so it no
        // longer updates the label.
        httpClient.cancelTag(this);
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
    }
}
