/*
 * Shows the details of one chosen registration slot and submits the appointment. init reads the
 * slot data from the intent extras and fills the labels and fee row, then asks the server for the
 * user's default patient and card. The patient chooser and the add-card screen report back through
 * onActivityResult, which overwrites the same patient and card fields. submitAppointment reads
 * those fields and refuses to send while any required one is null. The submitReady flag blocks
 * repeat submits until the request fails or the screen resumes. On success it opens
 * RegSuccessActivity, and each dispatched submit also records an analytics event.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.bean.PatientRegBeanN;
import com.welsadex.healthyhebei.bean.RegPayBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.PriceFormatter;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挂号详情
 */

public class AppointDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_patient_name)
    TextView tvPatientName;
    @Bind(R.id.tv_patient_cardtype)
    TextView tvCardType;
    @Bind(R.id.tv_patient_cardno)
    TextView tvCardNumber;
    @Bind(R.id.hospital)
    TextView hospital;
    @Bind(R.id.depart)
    TextView depart;
    @Bind(R.id.doctor)
    TextView doctor;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.period)
    TextView period;
    @Bind(R.id.depart_type)
    TextView type;
    @Bind(R.id.reg_fee)
    TextView fee;
    @Bind(R.id.iv_patient_avatar)
    RoundImageView iv_patient_avatar;
    /**
     * Add-card row. It is shown only when the patient has no card and the settings allow adding
     * one, and it is hidden again once a card is known.
     */
    @Bind(R.id.ll_add_card)
    LinearLayout rlAddCard;

    //挂号费视图
    @Bind(R.id.ll_reg_fee)
    LinearLayout llRegFee;

    @Bind(R.id.tv_examine_fee)
    TextView tv_examine_fee;

    @Bind(R.id.tv_time_tips)
    TextView tv_time_tips;
    @Bind(R.id.btn_submit)
    TextView btn_submit;

    /**
     * Slot values copied from the intent in readIntentExtras. regDate is also sent with the
     * appointment.
     */
    private String hospitalName;
    private String sectionName;
    private String doctorName;
    private String regDate;
    private String time;

    /**
     * Compared with the text "true" to choose the clinic-type label. A null value leaves the label
     * untouched.
     */
    private String isSpecialist;

    /**
     * Fee extras read as text by feeExtra. zongfeiyong takes priority over rawFee when the fee row
     * is chosen, and regFee holds the formatted rawFee.
     */
    private String zongfeiyong;
    private String rawFee;
    private String regFee;

    private String hospitalCode;

    /**
     * Patient details filled by loadPatientCards or by the chooser result. submitAppointment
     * refuses to send while patientName, phoneNumber or identityCardNo is still null.
     */
    private String phoneNumber;

    private String identityCardNo;

    /**
     * A null cardNumber or cardTypeName blocks submission. The empty strings set for one card type
     * in onActivityResult do not.
     */
    private String cardNumber;
    String patientSex;

    //就诊人ID
    private String patientId;
    //HIS端就诊人ID
    private String patientHisId;
    private String cardTypeName;

    /**
     * Identifies the slot. Together with hospitalCode it must be present for readIntentExtras to
     * fill the labels, and it is sent unchanged on submit.
     */
    private String sequenceNum;
    private String patientName;
    private String departmentId;
    private String doctorHisId;

    /**
     * Filled from the intent extra "hospitalId". An empty value is turned into null just before
     * submitting.
     */
    private String hospitalBranchCode;

    /**
     * Formatted form of zongfeiyong, set only when that extra is non-empty.
     */
    private String zFeiyongFinal;

    /**
     * Guards against double submission. It is cleared when a request starts and set again on a
     * request error and on every onResume.
     */
    boolean submitReady = true;

    long submitStartTime;


    @Override
    public int getLayoutId() {
        return R.layout.register_appoint_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("挂号详情");
        // Fills the slot labels right away. loadPatientCards then fills the patient and card rows
        // when its response arrives.
        readIntentExtras();
        //获取默认就诊人及就诊卡
        loadPatientCards();
    }

    private void readIntentExtras() {
        hospitalName = getIntent().getStringExtra("hospitalNameStr");
        sectionName = getIntent().getStringExtra("sectionName");
        doctorName = getIntent().getStringExtra("doctorName");
        regDate = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        isSpecialist = getIntent().getStringExtra("isSpecialist");
        // Fees may arrive as numbers, so they go through feeExtra instead of getStringExtra, which
        // returns null for an extra that is not a String.
        zongfeiyong = feeExtra("zongfeiyong");
        rawFee = feeExtra("fee");
        if (!TextUtils.isEmpty(zongfeiyong)) {
            zFeiyongFinal = PriceFormatter.formatPrice(zongfeiyong);
        }
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        sequenceNum = getIntent().getStringExtra("sequenceNum");
        departmentId = getIntent().getStringExtra("departmentId");
        doctorHisId = getIntent().getStringExtra("doctorHisId");
        hospitalBranchCode = getIntent().getStringExtra("hospitalId");
        // Without hospitalCode or sequenceNum the method stops here. The fields above keep their
        // values, but no label, fee row or examine-fee caption is set.
        if (hospitalCode == null || sequenceNum == null) {
            return;
        }

        hospital.setText(hospitalName);
        depart.setText(sectionName);
        doctor.setText(doctorName);
        date.setText(regDate);
        period.setText(time);

        if (isSpecialist != null) {
            if (isSpecialist.equals("true")) {
                type.setText("专家门诊");
            } else {
                type.setText("普通门诊");
            }
        }

        // A non-zero formatted total is shown as is. A total of "0.00" falls back to the formatted
        // fee, and the row is hidden when that fee is also "0.00" or missing. For example, a total
        // formatting to "0.00" with a fee formatting to "15.00" shows ￥15.00.
        if (!TextUtils.isEmpty(zFeiyongFinal)){
            if ("0.00".equals(zFeiyongFinal)){
                if (!TextUtils.isEmpty(rawFee)) {
                    regFee = PriceFormatter.formatPrice(rawFee);
                    if ("0.00".equals(regFee)) {
                        hideRegFee();
                    } else {
                        fee.setText("￥" + regFee);
                    }
                }else {
                    hideRegFee();
                }
            }else {
                fee.setText("￥" + zFeiyongFinal);
            }
        }else if (!TextUtils.isEmpty(rawFee)) {
            regFee = PriceFormatter.formatPrice(rawFee);
            if ("0.00".equals(regFee)) {
                hideRegFee();
            } else {
                fee.setText("￥" + regFee);
            }
        } else {
            hideRegFee();
        }

        // For this one hospital code, the listed department ids or section names get a different
        // examine-fee caption. Every other case, here and in the outer else, uses the standard
        // caption.
        if ("311003".equals(hospitalCode)) {
            if ("53".equals(departmentId) || "52".equals(departmentId) || "50".equals(departmentId) ||
                    "51".equals(departmentId) || "针灸科".equals(sectionName) || "中西医结合内科".equals(sectionName) ||
                    "中医内科".equals(sectionName) || "中医外科".equals(sectionName)) {

                tv_examine_fee.setText("中医辩证论治:  ");
            } else {
                tv_examine_fee.setText("诊  察  费:  ");
            }
        } else {
            tv_examine_fee.setText("诊  察  费:  ");
        }

    }

    /**
     * The slot lists pass their fees as numbers (RegDetailsBeanN holds doubles); read them as text
     * either way. Null when absent.
     */
    private String feeExtra(String key) {
        Object fee = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return fee == null ? null : String.valueOf(fee);
    }

    /**
     * GONE removes the whole fee row, label included, so it takes no space.
     */
    private void hideRegFee() {
        llRegFee.setVisibility(View.GONE);
    }

    /**
     * Asks for the user's default appointment patient together with their cards. The request uses
     * the hospitalCode stored in preferences, which falls back to "0", and fills the patient row
     * from the reply.
     */
    private void loadPatientCards() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                "hasHisId", "true",
                "functionType", "appointment",
                "isDefault", "true"
        ).execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> result) {
                hideLoading();
                // The first entry of the returned list is taken as the default patient.
                PatientAndCardBeanN item = result.body().data.get(0);
                patientName = item.getPatientName();
                tvPatientName.setText(patientName);
                setPatientAvatarByCode(patientName, item.getIsMale() + "");
                patientId = "" + item.getId();
                // getIsMale is compared as text: "0" maps to the first sex label, and any other
                // value, null included, maps to the second.
                if ("0".equals(item.getIsMale() + "")) {
                    patientSex = "男";
                } else {
                    patientSex = "女";
                }
                phoneNumber = item.getTelphone();
                identityCardNo = item.getIdentityCardNo();
                List<PatientAndCardBeanN.CardsBean> cardTypeList = item.getCards();
                // With a card, the first card supplies the number, the HIS patient id and the
                // type. Without one, the add-card row is offered when the stored extend settings
                // allow it; otherwise a no-card message is shown.
                if (!cardTypeList.isEmpty()) {
                    cardNumber = cardTypeList.get(0).getCardNum();
                    patientHisId = cardTypeList.get(0).getPatientHisId();
                    cardTypeName = cardTypeList.get(0).getCardTypeName();
                    tvCardType.setText(cardTypeName);
                    tvCardNumber.setText(cardNumber);
                } else {
                    if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()) {
                        rlAddCard.setVisibility(View.VISIBLE);
                    } else {
                        tvCardNumber.setText("  " + getResources().getString(R.string.no_visiting_card));
                    }

                }
            }
        });
    }

    /**
     * Request code 1 marks the patient-chooser result in onActivityResult.
     */
    @OnClick(R.id.iv_change_patient)
    void toPatients() {
        startActivityForResult(ChooseToVisitPeopleActivity.newIntent(context, 11), 1);
    }

    /**
     * Request code 0 marks the add-card result. onActivityResult reloads cards only when the
     * result code is 11.
     */
    @OnClick(R.id.ll_add_card)
    void toAddCard() {
        startActivityForResult(AddCardActivity.createIntent(context, patientId, null, patientName), 0);
    }

    /**
     * Bound to the submit view; all checks live in submitAppointment.
     */
    @OnClick(R.id.btn_submit)
    void setSubmit() {
        submitAppointment();
    }

    /**
     * Fetches one patient by id only to refresh patientSex, using the same "0" rule as
     * loadPatientCards. showLoading decides whether a spinner appears, but hideLoading runs on
     * success either way.
     */
    private void loadPatientById(String id, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        buildPostRequest("hebHealthyApp.app.patient.selPatientById",
                "id", id
        ).execute(new JsonResponseCallback<BBean<PatientRegBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<PatientRegBeanN>> result) {
                hideLoading();
                if ("0".equals(result.body().data.getSex())) {
                    patientSex = "男";
                } else {
                    patientSex = "女";
                }
            }
        });
    }

    private String previousPatientName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored for both request codes.
        if (data != null) {
            if (requestCode == 1) {
                patientName = data.getStringExtra("patientName");
                String sex = data.getStringExtra("sex");
                setPatientAvatarByCode(patientName, sex);
                tvPatientName.setText(patientName);
                if (patientName != null && previousPatientName != null) {
                    if (previousPatientName.equals(patientName)) {

                    }
                }

                // The chooser result replaces both patient ids, then loadPatientById refreshes the
                // sex in the background.
                patientHisId = data.getStringExtra("hisId");
                patientId = data.getStringExtra("patientId");

                loadPatientById(patientId, true);

                cardNumber = data.getStringExtra("cardNumber");
                // If the chosen patient has no card, the no-card text is shown, and the add-card
                // row is revealed when entry 22 of the hospital extend array is "true". With a
                // card, the add-card row is hidden.
                if (cardNumber == null) {
                    tvCardNumber.setText(getResources().getString(R.string.no_visiting_card));
                    if (getHosExtend() != null && getHosExtend()[22].equals("true")) {
                        rlAddCard.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCardNumber.setText(cardNumber);
                    rlAddCard.setVisibility(View.GONE);
                }

                identityCardNo = data.getStringExtra("personCode");
                phoneNumber = data.getStringExtra("phoneCode");

                cardTypeName = data.getStringExtra("cardType");

                // A missing card type shows the default card label, but cardTypeName stays null
                // and so blocks submission.
                if (cardTypeName != null) {
                    tvCardType.setText(cardTypeName);
                } else {
                    tvCardType.setText(getResources().getString(R.string.medical_card_number));
                }
                // For this card type, number and type become empty strings rather than null, so
                // submitAppointment passes its card check and sends them empty.
                if (cardTypeName != null && cardTypeName.equals("身份证预约")) {
                    cardNumber = "";
                    cardTypeName = "";
                }

            } else if (requestCode == 0) {

                // Result code 11 from the add-card screen hides the add-card row and reloads the
                // default patient and cards.
                if (resultCode == 11) {
                    rlAddCard.setVisibility(View.GONE);
                    loadPatientCards();
                }
            }
        }
    }

    /**
     * Checks run in this order. A null patientHisId becomes empty, missing hospital or department
     * data aborts with an error toast, missing patient details abort with a loading message, and a
     * missing card aborts with a card prompt. Only after all of these is submitReady checked and
     * cleared.
     */
    private void submitAppointment() {
        if (patientHisId == null) {
            patientHisId = "";
        }
        if (hospitalCode == null || departmentId == null) {
            ToastUtils.showToastSafe(context, "数据错误");
            return;
        }
        if (patientName == null || phoneNumber == null || identityCardNo == null) {
            ToastUtils.showToastSafe(context, getResources().getString(R.string.data_loading));
            return;
        }
        if (cardNumber == null || cardTypeName == null) {
            ToastUtils.showToastSafe(context, "请选择卡");
            return;
        }

        // Ignores taps while an earlier submit is pending. The earlier checks still show their
        // toasts regardless of this flag.
        if (!submitReady) {
            return;
        }
        submitReady = false;
        submitStartTime = System.nanoTime();
        // An empty branch code is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(hospitalBranchCode)) {
            hospitalBranchCode = null;
        }
        showLoading();
        buildPostRequest("hebHealthyApp.web.appointInfo.addAppointment",
                "hospitalCode", hospitalCode,
                "hospitalBranchCode", hospitalBranchCode,
                "cardType", cardTypeName,
                "cardNum", cardNumber,
                "sequenceNum", sequenceNum,
                "patientId", patientId,
                "patientHisId", patientHisId,
                "regDate", regDate
        ).execute(new JsonResponseCallback<BBean<RegPayBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<RegPayBeanN>> result) {
                hideLoading();
                // On success only hospitalCode is passed on. submitReady stays false until
                // onResume runs again.
                Intent intent = new Intent(context, RegSuccessActivity.class);
                intent.putExtra("hospitalCode", hospitalCode);
                startActivity(intent);
            }

            @Override
            public void onError(Response<BBean<RegPayBeanN>> result) {
                // A failed request re-enables submit without leaving the screen.
                super.onError(result);
                submitReady = true;
            }
        });

        // The analytics event is recorded right after the request is dispatched, whether or not it
        // later succeeds, and only when a time string was passed in.
        if (!TextUtils.isEmpty(time)) {
            // Strips colons, spaces and dashes to get a number. For example, "08:00-08:30" becomes
            // "08000830" and is parsed as 8000830; any other leftover character leaves st at 0.
            String timeDigits = time.replace(":", "").replace(" ", "").replace("-", "");
            int st = 0;
            if (TextUtils.isDigitsOnly(timeDigits)) {
                st = Integer.parseInt(timeDigits);
            }
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("destime", time);
            // currhour holds the full HH:mm between 08:00 and 17:59 and only the hour otherwise.
            // At 09:15 it is "09:15"; at 20:05 it is "20".
            DateFormat df = new SimpleDateFormat("HH:mm");
            String tempCurrHour = df.format(new Date());
            if (tempCurrHour.length() > 2) {
                String currPrefix = tempCurrHour.substring(0, 2);
                if (TextUtils.isDigitsOnly(currPrefix)) {
                    int currHour = Integer.parseInt(currPrefix);
                    if (7 < currHour && currHour < 18) {
                        paramMap.put("currhour", tempCurrHour);
                    } else {
                        paramMap.put("currhour", currPrefix);
                    }
                }
            }
            paramMap.put("hoscode", hospitalCode);
            // st is passed as the event's numeric value.
            MobclickAgent.onEventValue(this, "his_reg_today", paramMap, st);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for instance from the chooser or the success screen, allows
        // submitting again.
        submitReady = true;
    }
}
