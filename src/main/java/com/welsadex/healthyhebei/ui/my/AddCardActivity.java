/*
 * Screen for binding a visit card to a patient at a hospital. init reads intent extras and cached
 * hospital data from PreferenceUtils, choosing attendance-registration or ordinary keys by the
 * attReg extra; without cached extend data it toasts and finishes. When division is "1", tapping
 * the hospital name opens HospitalChoiceActivity, and its result resets the card fields and
 * fetches extend info. Tapping card type fetches that hospital's types into a wheel popup that
 * sets selectedCardType and cardTypeId. Submit checks the three inputs, posts addCard and returns
 * result code 11 with patientId.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.Card2BeanN;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.Hospital2Bean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.WheelView_CardType;
import com.welsadex.healthyhebei.ui.popup.DropDownPopup;
import com.welsadex.healthyhebei.ui.register.HospitalChoiceActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AddCardActivity extends BaseActivity {
    /**
     * Builds the launch intent; the company argument travels under the personCode key, and with no
     * attReg extra the screen reads the ordinary hospital preference keys.
     */
    public static Intent createIntent(Context context, String patientId,String company,String patinetName) {
        Intent intent = new Intent(context, AddCardActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("personCode", company);
        intent.putExtra("patientName",patinetName);
        return intent;
    }
    /**
     * Same as the overload above plus the attReg flag, which makes loadIntentData read the
     * att-suffixed hospital preferences when true.
     */
    public static Intent createIntent(Context context, String patientId,String company,boolean isAtt,String patinetName) {
        Intent intent = new Intent(context, AddCardActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("personCode", company);
        intent.putExtra("attReg", isAtt);
        intent.putExtra("patientName",patinetName);
        return intent;
    }
    @Bind(R.id.tv_add_card_select_hospital_name)
    TextView tvHospitalName;
    @Bind(R.id.tv_add_card_select_select_card_type)
    TextView tvCardType;
    @Bind(R.id.edit_add_card_card_number)
    EditText editCardNumber;
    @Bind(R.id.tv_patient_name)
    TextView tv_patient_name;
    private String patientName;
    private Hospital2Bean selectedHospital;
    /**
     * Name last reported by the wheel; it reaches tvCardType only when the popup's confirm button
     * is tapped.
     */
    String selectedCardType;
    private List<Card2BeanN> cardTypes = new ArrayList<>();
    private String personCode;
    private String patientId;
    /**
     * Id of the card type whose name matches selectedCardType, sent by addCard; stays 0 until a
     * wheel selection matches a type.
     */
    int cardTypeId;
    /**
     * Extend data for the current hospital; cleared when another hospital is chosen and refilled
     * by fetchHospitalExtend.
     */
    private ExtendBean extendInfo;
    private String division;
    private ExtendBean hospitalExtend;
    private String hospitalCode;
    /**
     * Set from the attReg extra; decides which preference keys supply the hospital.
     */
    boolean isAttRegistration;

    @Override
    public void init(Bundle savedInstanceState) {
        loadIntentData();
    }


    private void loadIntentData() {
        // The hasExtra check leaves the flag false when the ordinary createIntent overload was
        // used.
        if (getIntent().hasExtra("attReg")) {
            isAttRegistration = getIntent().getBooleanExtra("attReg", false);
        }
        setTitleText("绑定就诊卡");
        division = getIntent().getStringExtra("my_division");
        patientName = getIntent().getStringExtra("patientName");
        if (!TextUtils.isEmpty(patientName)) {
            tv_patient_name.setText(patientName);
        }
        // Both branches fill the hospital label and hospitalCode, which fetchCardTypes and addCard
        // send to the server.
        if (isAttRegistration) {
            hospitalExtend = PreferenceUtils.getExtendAttr();
            tvHospitalName.setText(PreferenceUtils.getString2(context, "hospitalNameatt"));
            hospitalCode = PreferenceUtils.getString2(context, "hospitalCodeatt");
        } else {
            hospitalExtend = PreferenceUtils.getExtend();
            tvHospitalName.setText(PreferenceUtils.getString2(context, "hospitalName"));
            hospitalCode = PreferenceUtils.getString2(context, "hospitalCode");
        }
        // With no cached extend data the user is asked to select a hospital and the screen closes;
        // finish() does not return from this method, so patientId and personCode are still read
        // below.
        if (hospitalExtend != null) {
            extendInfo = hospitalExtend;
            if (extendInfo == null) {
                ToastUtils.showToast(context, "请选择医院");
                finish();
            }
        } else {
            ToastUtils.showToast(context, "请选择医院");
            finish();
        }
        patientId = getIntent().getStringExtra("patientId");
        personCode = getIntent().getStringExtra("personCode");
    }

    @OnClick(R.id.tv_add_card_select_hospital_name)
    void setSelectHospitalName() {
        // The hospital can only be changed when the my_division extra equals "1"; otherwise the
        // tap does nothing. Request code 1 is matched in onActivityResult.
        if (division != null && division.equals("1")) {
            Intent i = new Intent(context, HospitalChoiceActivity.class);
            startActivityForResult(i, 1);
        }
    }

    @OnClick(R.id.tv_add_card_select_select_card_type)
    void setCardType() {
        // Card types are fetched per hospital, so an empty hospital label blocks the request.
        if (tvHospitalName.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请选择医院");
            return;
        }
        fetchCardTypes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the chooser sent back no intent.
        if (data == null) {
            return;
        }
        // Only result code 2 for request 1 carries a hospital; the card type and number are
        // cleared because card types are fetched per hospital code, and hospitalCode is replaced
        // so later requests use the new hospital.
        if (requestCode == 1 && resultCode == 2) { //医院
            selectedHospital = (Hospital2Bean) data.getSerializableExtra("hospitalInfo");
            tvHospitalName.setText(selectedHospital.hospitalName);
            hospitalCode = selectedHospital.hospitalCode;
            hospitalExtend = null;
            extendInfo = null;
            tvCardType.setText("");
            editCardNumber.getText().clear();
            fetchHospitalExtend(selectedHospital.hospitalCode);
        }
    }

    /**
     * Posts the hospital code to the extend-info endpoint and stores the response data in
     * extendInfo.
     */
    private void fetchHospitalExtend(String hospitalCode) {
        if (hospitalCode == null) {
            ToastUtils.showToastSafe(context, "参数错误");
            return;
        }
        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalExtendByHospitalCode", "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<ExtendBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<ExtendBean>> data) {
                        hideLoading();
                        extendInfo = data.body().data;
                    }
                });
    }

    @OnClick(R.id.btn_add_card_submit)
    void setSubmit() {
        validateAndSubmit();
    }

    /**
     * Loads card types for hospitalCode; a non-empty reply replaces cardTypes and opens the
     * picker, while an empty one shows a toast and keeps the previous list.
     */
    private void fetchCardTypes() {
        if (hospitalCode == null) {
            ToastUtils.showToast(context, "请选择医院");
            return;
        }
        showLoading();
        buildPostRequest("hebHealthyApp.web.card.selCardTypeByHospital", "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<List<Card2BeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<Card2BeanN>>> data) {
                        hideLoading();
                        List<Card2BeanN> cardData = data.body().data;
                        if (!cardData.isEmpty()) {
                            cardTypes.clear();
                            cardTypes.addAll(cardData);
                            showCardTypePicker();
                        } else {
                            ToastUtils.showToastSafe(context, "该医院暂无就诊卡类型");
                        }
                    }
                });
    }


    private void validateAndSubmit() {
        if (tvHospitalName.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请选择医院");
            return;
        }
        // The card-type label counts as unset when it is empty or still shows the placeholder
        // prompt.
        if ("请选择卡类型".equals(tvCardType.getText().toString()) || tvCardType.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请选择卡类型");
            return;
        }
        if (editCardNumber.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请输入卡号");
            return;
        } else {
            addCard();
        }
    }

    /**
     * Posts hospital code, patient id, card type id and the typed number; patientId and cardTypeId
     * are sent with an "_int" suffix, so cardTypeId 3 becomes "3_int".
     */
    private void addCard() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.card.addCard",
                "hospitalCode", hospitalCode,
                "patientId", patientId + "_int",
                "cardType", cardTypeId + "_int",
                "cardNo", editCardNumber.getText().toString()
                ).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> data) {
                hideLoading();
                Intent intent = new Intent();
                intent.putExtra("ok", "ok");
                intent.putExtra("patientId", patientId);
                // Result code 11 with the ok and patientId extras tells the caller which patient
                // got a card; it is set before the toast so it is in place when finish runs.
                setResult(11, intent);
                showToastThenCallback("添加成功", new ToastCallback() {
                    @Override
                    public void run() {
                        // The toast callback can arrive after the activity is already closing, so
                        // finish is called only if it is not.
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared OkHttpUtils instance; onDestroy cancels its requests tagged with this activity.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        httpClient.cancelTag(this);
    }
    /**
     * Inflates the wheel popup, fills it with the names from cardTypes, shows it over anchor_pop
     * and wires the cancel and confirm buttons to dismiss it.
     */
    private void showCardTypePicker() {
        View wheelView = getLayoutInflater().inflate(R.layout.cardtype_bottompop, null);
        WheelView_CardType wheelviewCardType = (WheelView_CardType) wheelView
                .findViewById(R.id.wv_cardtype);
        List<String> cardtype = new ArrayList<>();
        String tvDataCardtype = tvCardType.getText().toString();
        // the currently selected card type goes to the top of the wheel
        for (Card2BeanN pdt : cardTypes) {
            // With types A, B, C and B currently shown, the list builds as [A], then [B, A], then
            // [B, A, C].
            if (pdt.getText().equals(tvDataCardtype)) {
                cardtype.add(0, pdt.getText());
            }else {
                cardtype.add(pdt.getText());
            }
        }
        wheelviewCardType.setIWheelOnSelectListener(new WheelView_CardType.OnWheelSelectListener() {
            @Override
            public void onWheelSelect(int index, String cardTypeName) {
                selectedCardType = cardTypeName;
                // Maps the chosen name back to its id by linear search; with duplicate names the
                // last match wins.
                for (Card2BeanN pdt : cardTypes) {
                    if (selectedCardType.equals(pdt.getText())) {
                        cardTypeId = pdt.getId();
                    }
                }
            }
        });
        wheelviewCardType.setDataList(cardtype);
        final DropDownPopup.Builder builder = new DropDownPopup.Builder(this).setAnchorView(wheelView);
        builder.show(findViewById(R.id.anchor_pop));

        wheelView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DropDownPopup pw = builder.getPopupWindow();
                if (null != pw) {
                    pw.dismiss();
                }
            }
        });
        // tvCardType changes only here, so validateAndSubmit sees a card type once the user
        // confirms.
        wheelView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DropDownPopup pw = builder.getPopupWindow();
                if (null != pw) {
                    pw.dismiss();
                    tvCardType.setText(selectedCardType);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_card;
    }
}
