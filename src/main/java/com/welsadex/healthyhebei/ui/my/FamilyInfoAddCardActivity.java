/*
 * Adds a hospital card for a patient. Intent extras supply the starting hospital and the patient,
 * and the hospital's extended info is fetched at start. Tapping the card type loads the types for
 * the current hospitalCode into cardTypes and opens a wheel picker; confirming writes the chosen
 * label into tvCardType, while its id goes to selectedCardTypeId. Submit checks hospital, type and
 * number, then posts addCard and returns result code 11 with the patientId. Picking another
 * hospital (request code 1) replaces hospitalCode and clears the type and number fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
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
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

// 就诊卡添加
public class FamilyInfoAddCardActivity extends BaseActivity {
    @Bind(R.id.tv_add_card_select_hospital_name)
    TextView tvHospitalName;//医院名称
    @Bind(R.id.tv_add_card_select_select_card_type)
    TextView tvCardType;
    @Bind(R.id.edit_add_card_card_number)
    EditText editCardNumber;
    @Bind(R.id.tv_patient_name)
    TextView tv_patient_name;
    private String patientId;
    private String personCode;
    /**
     * Taken from the "attReg" extra and left false when that extra is absent.
     */
    boolean isAttReg = false;

    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    /**
     * hospitalExtend starts from the stored preference value and is replaced by the server
     * response; cachedExtend is set only by that response, and both are cleared when a new
     * hospital is picked.
     */
    private ExtendBean hospitalExtend, cachedExtend;//医院扩展信息

    String selectedCardType;//选中的卡类型名称
    /**
     * Sent as the cardType parameter of addCard; it stays 0 until the wheel listener matches a
     * label to a card type.
     */
    int selectedCardTypeId;//选中的卡类型ID
    /**
     * Refilled in place by each non-empty card-type response and read by both the picker list and
     * the wheel listener.
     */
    private List<Card2BeanN> cardTypes = new ArrayList<>();
    private String division, patientName;//由Intent传入
    private String hospitalName, currentHospitalCode;
    /**
     * Starts as the intent's current hospital code and is replaced by a picked hospital; both
     * server requests are keyed on it.
     */
    private String hospitalCode;//默认是医院code
    private Hospital2Bean selectedHospital;//选择医院

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void init(final Bundle savedInstanceState) {
        loadIntentData();
    }

    private void loadIntentData() {
        if (getIntent().hasExtra("attReg")) {
            isAttReg = getIntent().getBooleanExtra("attReg", false);
        }
        setTitleText("添加就诊卡");
        hospitalName = getIntent().getStringExtra("mCurrentHospitalName");
        currentHospitalCode = getIntent().getStringExtra("mCurrentHospitalCode");
        division = getIntent().getStringExtra("my_division");
        patientName = getIntent().getStringExtra("patientName");
        tv_patient_name.setText(patientName);
        hospitalExtend = PreferenceUtils.getExtendAttr();

        tvHospitalName.setText(hospitalName);
        hospitalCode = currentHospitalCode;
        // A null code only shows a parameter-error toast, so the screen stays usable without the
        // extended info.
        loadHospitalExtend(hospitalCode);

        patientId = getIntent().getStringExtra("patientId");
        personCode = getIntent().getStringExtra("personCode");
    }

    @OnClick(R.id.tv_add_card_select_select_card_type)
    void setCardType() {
        // The shown hospital name serves as the "hospital chosen" check; loadCardTypes separately
        // checks hospitalCode.
        if (tvHospitalName.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请选择医院");
            return;
        }
        loadCardTypes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result delivered without a data intent is ignored.
        if (data == null)
            return;
        //医院选择
        if (requestCode == 1) {
            selectedHospital = (Hospital2Bean) data.getSerializableExtra("hospitalInfo");
            tvHospitalName.setText(selectedHospital.hospitalName);
            hospitalCode = selectedHospital.hospitalCode;
            hospitalExtend = null;
            cachedExtend = null;
            // The old hospital's card type and number are cleared so they cannot be submitted
            // together with the new hospital.
            tvCardType.setText("");
            editCardNumber.getText().clear();
            loadHospitalExtend(selectedHospital.hospitalCode);
        }
    }

    //加载医院的扩展信息
    private void loadHospitalExtend(String hospitalCode) {
        if (hospitalCode == null) {
            ToastUtils.showToastSafe(context, "参数错误");
            return;
        }

        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalExtendByHospitalCode", "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<ExtendBean>>() {

                    @Override
                    public void onSuccess(Response<BBean<ExtendBean>> response) {
                        hideLoading();
                        // The outer-class qualifier targets the activity field from inside the
                        // callback; both fields receive the same response object.
                        FamilyInfoAddCardActivity.this.hospitalExtend = response.body().data;
                        cachedExtend = response.body().data;
                    }
                });
    }

    @OnClick(R.id.btn_add_card_submit)
    void setSubmit() {
        validateAndSubmit();
    }

    //加载该医院的卡类型
    private void loadCardTypes() {
        if (hospitalCode == null) {
            ToastUtils.showToast(context, "请选择医院");
            return;
        }

        showLoading();
        buildPostRequest("hebHealthyApp.web.card.selCardTypeByHospital", "hospitalCode", hospitalCode).execute(new JsonResponseCallback<BBean<List<Card2BeanN>>>() {

            @Override
            public void onSuccess(Response<BBean<List<Card2BeanN>>> response) {
                hideLoading();
                List<Card2BeanN> data = response.body().data;
                // cardTypes is replaced only when the list is non-empty, so an empty response
                // leaves the previous types in place and opens no picker.
                if (!data.isEmpty()) {
                    cardTypes.clear();
                    cardTypes.addAll(data);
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
        // The placeholder prompt text counts as "no type chosen", the same as empty text.
        if ("请选择卡类型".equals(tvCardType.getText().toString()) || tvCardType.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请选择卡类型");
            return;
        }

        if (editCardNumber.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请输入卡号");
            return;
        }
        addCard();
    }

    //添加卡
    private void addCard() {
        showLoading();
        // Arguments after the method name are key/value pairs; the two ids carry an "_int" suffix.
        // For example, patientId "12" is sent as "12_int" and type id 3 as "3_int", while the card
        // number goes as typed.
        buildPostRequest("hebHealthyApp.web.card.addCard", "hospitalCode", hospitalCode,
                "patientId", patientId + "_int", "cardType", selectedCardTypeId + "_int", "cardNo", editCardNumber.getText().toString()).execute(new JsonResponseCallback<BBean<String>>() {

            @Override
            public void onSuccess(Response<BBean<String>> response) {
                hideLoading();
                Intent intent = new Intent();
                intent.putExtra("ok", "ok");
                intent.putExtra("patientId", patientId);
                // The result is set right away so it stands even if the activity closes before the
                // toast callback runs; the callback sets it again and finishes only if the
                // activity is not already finishing.
                setResult(11, intent);
                showToastThenCallback("添加成功", new ToastCallback() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            setResult(11, intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests that httpClient holds under this activity as tag.
        httpClient.cancelTag(this);
    }

    private void showCardTypePicker() {
        View dialogView = getLayoutInflater().inflate(R.layout.cardtype_bottompop, null);
        WheelView_CardType cardtype = (WheelView_CardType) dialogView.findViewById(R.id.wv_cardtype);
        List<String> listCardType = new ArrayList<>();
        // The label currently shown is used to move the existing choice to the top of the wheel.
        String cardTypeNow = tvCardType.getText().toString();
        // 当前已选的卡类型排在最前
        for (Card2BeanN mCardBean : cardTypes) {
            // With types A, B, C and B shown, the list becomes B, A, C.
            if (mCardBean.getText().equals(cardTypeNow))
                listCardType.add(0, mCardBean.getText());
            else
                listCardType.add(mCardBean.getText());

        }
        cardtype.setIWheelOnSelectListener(new WheelView_CardType.OnWheelSelectListener() {
            @Override
            public void onWheelSelect(int position, String typeKey) {
                selectedCardType = typeKey;
                for (Card2BeanN cardType : cardTypes) {
                    // Maps the picked label back to its id; if several types share a label, the
                    // last match wins, and if none match, the previous id stays.
                    if (selectedCardType.equals(cardType.getText()))
                        selectedCardTypeId = cardType.getId();
                }
            }
        });
        cardtype.setDataList(listCardType);


        DropDownPopup.Builder builder = new DropDownPopup.Builder(this).setAnchorView(dialogView);
        // The popup is shown against the anchor_pop view of this layout.
        builder.show(findViewById(R.id.anchor_pop));
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DropDownPopup popupWindow = builder.getPopupWindow();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DropDownPopup popupWindow = builder.getPopupWindow();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    // tvCardType receives the label last reported by the wheel listener.
                    tvCardType.setText(selectedCardType);
                }
            }
        });
    }
}
