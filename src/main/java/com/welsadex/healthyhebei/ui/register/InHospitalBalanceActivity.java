/*
 * Shows the inpatient account of the logged-in user's default patient and lets the user recharge
 * it. init requests the user's hospitalization cards. The response is parsed into patientCards,
 * and bindPatientCards picks the entry flagged as default, inflates its card view, copies the
 * name, id, serial number, hospitalization number and HIS id into fields, and calls loadBalance.
 * Those fields are the shared state. A picked patient (request 0) overwrites them through
 * fillFromIntent, adding a hospitalization number (request 1) reloads everything, and returning
 * from recharge (request 2) refreshes the balance. startRecharge reads the same fields and the
 * hospital extension flags before it opens the recharge screen.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BalanceBean;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.HosCard;
import com.welsadex.healthyhebei.bean.HosPatientCardBean;
import com.welsadex.healthyhebei.bean.HosRechargeBean;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.RoundImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住院充值界面
 */

public class InHospitalBalanceActivity extends BaseActivity {

    /**
     * These view references stay null until bindPatientCards attaches the default card. The
     * methods that later write to them are reached through listeners set during that binding, or
     * after it.
     */
    TextView patientNameText;

    TextView hospitalNoText;

    TextView serialNoText;


    TextView balanceText;

    /**
     * Looked up in init; bindPatientCards empties it and adds a freshly inflated card each time it
     * binds.
     */
    RelativeLayout cardContainer;

    RoundImageView avatarImage;


    /**
     * Holds the current patient selection. It is filled from the default card in bindPatientCards
     * or from the picker result in fillFromIntent. loadBalance and startRecharge stop early while
     * the values they need are null.
     */
    private String patientName;
    private String patientId;//就诊人ID
    private String liveNumber;//住院号
    private String medicalRecordNo;//住院流水号
    private String hisId;//His平台返回的唯一标识

    private String selectedPatientName;


    /**
     * Holds one entry per key of the server's data object: the key is the comma-separated patient
     * string and the list holds that patient's cards. It is cleared before each successful parse,
     * so a reload does not duplicate entries.
     */
    private List<HosPatientCardBean> patientCards = new ArrayList<>();


    public static Intent newIntent(Context context) {
        return new Intent(context, InHospitalBalanceActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.manifest_inhospital_balance_container;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.hospital_balance));
        cardContainer = (RelativeLayout) findViewById(R.id.manifest_inhospital_balance_container);
        loadHospitalizedInfo();
    }

    private void loadHospitalizedInfo() {

        // The userId sent below comes from the user saved as JSON under "my_user".
        String userString = PreferenceUtils.getString(context, "my_user");
        User user = ResponseParser.getGson().fromJson(userString, User.class);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.id + "");
        // Falls back to "0" when no hospital code has been stored.
        params.put("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"));//医院代码
        params.put("isDatabase", "false");//是否只返回数据库
        params.put("isDefault", "true");//是否只返回默认卡

        // Without hospital extension settings the screen closes before any request is sent.
        if (getHosExtend() != null) {
            //获取医院配置
            params.put("isAddHospitalizedNum", getHosExtend()[24]);//是否添加住院号
            params.put("canFirstRechargeToZYYJJ", getHosExtend()[26]);//是否首次住院充值转住院预交金户

        } else {
            finish();
            return;
        }

        OkHttpUtils.post()
                .url("https://service.clinicapp.example/AppTotal/frontappoint/appointAction_getHospitalizedInfoByuserId.do")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }


                    // Request failures show nothing and leave the currently displayed card
                    // untouched.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    public void handleResponse(String response, int id) {
                        // A null or empty body, or one that does not parse to a BaseBean, ends
                        // handling silently. Any code other than "0" shows the server's memo
                        // instead.
                        if (response == null || response.isEmpty()) return;
                        BaseBean entity = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        if (entity == null) return;
                        if (entity.code.equals("0")) {
                            patientCards.clear();//首先清空缓存
                            JSONObject st = null;
                            try {
                                // entity.data is itself JSON text: an object whose keys are the
                                // patient strings that bindPatientCards splits. Each value is read
                                // as text and parsed as an array of card objects.
                                st = new JSONObject(entity.data);
                                Iterator<String> it = st.keys();
                                while (it.hasNext()) {
                                    HosPatientCardBean hosPatientCardBean = new HosPatientCardBean();
                                    String key = it.next();
                                    hosPatientCardBean.setPatientStr(key);
                                    // Each array element becomes one HosCard built from four named
                                    // fields. Only the first card per patient is used later.
                                    JSONArray array = new JSONArray(ResponseParser.getString(st, key));
                                    List<HosCard> hosCards = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        HosCard hosCard = new HosCard();
                                        hosCard.setHisId(ResponseParser.getString(array, i, "HisId"));
                                        hosCard.setHospitalizedSerialNum(ResponseParser.getString(array, i, "HospitalizedSerialNum"));
                                        hosCard.setHospitalizedNum(ResponseParser.getString(array, i, "HospitalizedNum"));
                                        hosCard.setHospitalizedRecordNo(ResponseParser.getString(array, i, "HospitalizedRecordNo"));
                                        hosCards.add(hosCard);
                                    }
                                    hosPatientCardBean.setList(hosCards);
                                    patientCards.add(hosPatientCardBean);
                                }
                                // Binding happens only after every key parsed. On a JSONException
                                // the exception is logged and patientCards keeps whatever entries
                                // were added before the failure, unbound.
                                bindPatientCards();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show(context, entity.memo);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading indicator spans the request: it is shown here and hidden in
                        // onAfter.
                        showLoading();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoading();
                    }
                });
    }

    /**
     * 显示默认就诊人的住院卡
     */
    private void bindPatientCards() {
        // Patient string fields by position: 0 name, 1 patient id, 4 "true" for the default
        // patient, 5 passed to setPatientAvatarByCode where fillFromIntent passes sex. Example:
        // "Name,12,..,..,true,F".
        if (patientCards.isEmpty()) return;
        // Walks entries in the server object's key order and binds only the first one whose field
        // 4 is "true"; the break at the end stops there. If no entry is flagged, the previous view
        // and fields stay as they were.
        for (int i = 0; i < patientCards.size(); i++) {
            // An entry with a null or empty patient string ends the scan, so any default entry
            // after it is never reached.
            if (patientCards.get(i).getPatientStr() == null || patientCards.get(i).getPatientStr().isEmpty())
                break;
            String[] patientFields = patientCards.get(i).getPatientStr().split(",");
            if (patientFields == null) return;
            if (patientFields[4].equals("true")) {//判断默认卡
                // Emptying the container first keeps a reload from stacking a second card view on
                // top of the old one.
                cardContainer.removeAllViews();
                View view = getLayoutInflater().inflate(R.layout.manifest_inhospital_balance, null);
                avatarImage = (RoundImageView) view.findViewById(R.id.iv_patient_avatar);
                balanceText = (TextView) view.findViewById(R.id.card_money);
                cardContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                // These views and the two buttons are found through the activity after the card is
                // attached, so they resolve inside the newly added view.
                patientNameText = (TextView) findViewById(R.id.tv_patient_name);//患者姓名
                serialNoText = (TextView) findViewById(R.id.tv_hospital_serial_no);//住院流水号

                hospitalNoText = (TextView) findViewById(R.id.tv_hospital_no);//住院号

                findViewById(R.id.btn_Recharge)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRechargeClick();//充值
                            }
                        });

                findViewById(R.id.iv_change_patient)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseVisitPerson();
                            }
                        });

                patientName = patientFields[0];

                setPatientAvatarByCode(patientName, patientFields[5]);


                selectedPatientName = patientName;
                patientNameText.setText(patientName);

                patientId = patientFields[1];
                patientNameText.setText(patientName);

                // Only the patient's first card is used. Its serial number becomes the CardNumber
                // for loadBalance and the medical records value sent to recharge.
                if (patientCards.get(i).getList() != null && !patientCards.get(i).getList().isEmpty()) {
                    medicalRecordNo = patientCards.get(i).getList().get(0).getHospitalizedSerialNum();//住院流水卡号
                    serialNoText.setText(medicalRecordNo);//住院流水号

                    liveNumber = patientCards.get(i).getList().get(0).getHospitalizedNum();//住院卡号
                    hospitalNoText.setText(liveNumber);

                    hisId = patientCards.get(i).getList().get(0).getHisId();//His平台返回的唯一标识

                    loadBalance();

                } else {//没有住院卡
                    // The patient name and id are already set here, but the three card fields are
                    // not reset in this branch.
                    showNoCardState();
                }

                break;
            }
        }


    }

    /**
     * 更换就诊人
     */

    void chooseVisitPerson() {
        // Request code 0 routes the picker's result to fillFromIntent.
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 7);
        startActivityForResult(intent, 0);

    }


    void addHospitalizedNumber() {
        // patientId is set once a default card or a picked patient has been bound. Request code 1
        // triggers a full reload when it returns RESULT_OK.
        if (patientId == null) {
            ToastUtils.show(context, "参数错误");
        } else {
            Intent intent = AddHosNumberActivity.createIntent(context, 1,
                    patientId, patientName);
            startActivityForResult(intent, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is the patient picker, 1 is adding a hospitalization number, and 2 is
        // the recharge screen.
        switch (requestCode) {
            case 0:
                // The picker result is applied whenever data is present, whatever the result code.
                if (data != null) {
                    fillFromIntent(data);
                }
                break;

            case 1:
                if (resultCode == RESULT_OK) {
                    // Hides the add-card prompt, then rebuilds the card from a fresh server load.
                    findViewById(R.id.v_divider).setVisibility(View.GONE);
                    findViewById(R.id.ll_add_card).setVisibility(View.GONE);
                    loadHospitalizedInfo();
                }
                break;

            case 2:
                // The balance is refreshed on every return from recharge, whether or not a payment
                // was made.
                loadBalance();//更新余额
                break;
        }

    }


    /**
     * Replaces the whole patient state from the picker's extras. A missing extra becomes null,
     * which shows as the placeholder text and blocks loadBalance or startRecharge as needed.
     */
    private void fillFromIntent(Intent data) {
        String sex = data.getStringExtra("sex");
        patientName = data.getStringExtra("patientName");

        patientNameText.setText(patientName);
        setPatientAvatarByCode(patientName, sex);


        patientId = data.getStringExtra("patientId");//就诊人ID
        hisId = data.getStringExtra("hisId");


        medicalRecordNo = data.getStringExtra("MedicalRecords");//住院流水卡号
        if (medicalRecordNo == null) {
            serialNoText.setText("暂无");
        } else {
            serialNoText.setText(medicalRecordNo);
        }


        liveNumber = data.getStringExtra("liveNumber");//住院卡号
        if (liveNumber == null) {
            hospitalNoText.setText("暂无");
        } else {
            hospitalNoText.setText(liveNumber);
        }

        // Recharge is offered only when both numbers came back. Otherwise showNoCardState chooses
        // between the add-card prompt and the tip text.
        if (medicalRecordNo != null && liveNumber != null) {
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
            findViewById(R.id.btn_Recharge).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_no_no_tips).setVisibility(View.GONE);

        } else {//没有住院卡
            showNoCardState();
        }

        // Resetting first keeps the previous patient's amount off screen while the new request
        // runs, or stays in place if loadBalance returns early.
        balanceText.setText("余额: ￥0.00");
        loadBalance();
    }


    /**
     * 查询余额
     */
    private void loadBalance() {

        // All three values are needed as request parameters; without them the balance shows zero
        // and no request is sent.
        if (hisId == null || medicalRecordNo == null || patientName == null) {
            balanceText.setText("余额: ￥0.00");
            return;
        }

        OkHttpUtils
                .post()
                .tag(InHospitalBalanceActivity.this)
                .url("https://service.clinicapp.example/AppTotal/frontpay/PaymentAction_getInHospitalYuE.do")
                .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                .addParams("PatientHisId", hisId)
                .addParams("CardNumber", medicalRecordNo)
                .addParams("PatientName", patientName)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the displayed balance stays as it was.
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        // A null result from parseDataOrNull shows a zero balance. A non-null but
                        // empty list leaves the text unchanged.
                        String decodeString = ResponseParser.parseDataOrNull(response);
                        if (decodeString != null) {
                            List<BalanceBean> balanceBeanList = ResponseParser.getGson().fromJson(decodeString, new TypeToken<List<BalanceBean>>() {
                            }.getType());
                            if (balanceBeanList != null && !balanceBeanList.isEmpty()) {
                                // Only the first BalanceBean is shown, with two decimals. For
                                // example, a Balance of 12.5 becomes "12.50", so the text reads
                                // 余额: ￥12.50.
                                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                                String balance = df.format(new BigDecimal(balanceBeanList.get(0).Balance));
                                balanceText.setText("余额: ￥" + balance);

                            }

                        } else {
                            balanceText.setText("余额: ￥0.00");
                        }
                    }
                });


    }

    /**
     * 充值
     */
    void onRechargeClick() {
        startRecharge();
    }


    void startRecharge() {

        // The checks run in a fixed order: a patient is chosen, then the three card values exist,
        // then hospital settings are present, and finally entry 11 is "true".
        if (patientName == null || patientId == null) {
            ToastUtils.show(context, "请选择就诊人");

        } else if (medicalRecordNo == null || liveNumber == null || hisId == null) {
            ToastUtils.show(context, "该医院暂不支持无住院记录充值");
        } else {

            if (getHosExtend() == null) {
                ToastUtils.show(context, getResources().getString(R.string.please_select_a_hospital));

            } else {
                if (getHosExtend()[11].equals("true")) {//是否支持住院充值

                    HosRechargeBean hosRechargeBean = new HosRechargeBean();
                    hosRechargeBean.setStrPatientName(patientName);
                    hosRechargeBean.setPatientId(patientId);
                    hosRechargeBean.setLiveNumber(liveNumber);
                    hosRechargeBean.setMedicalRecords(medicalRecordNo);
                    hosRechargeBean.setHisId(hisId);
                    hosRechargeBean.setHospitalCode(PreferenceUtils.getString(context, "hospitalCode", "0"));//医院代码
                    // The balance travels as the displayed text, prefix included (for example 余额:
                    // ￥12.50), not as a number.
                    hosRechargeBean.setBalance(balanceText.getText().toString());

                    Intent intent = new Intent(InHospitalBalanceActivity.this, HosRechargeActivity.class);
                    intent.putExtra("hosRechargeBean", hosRechargeBean);
                    // Request code 2 makes onActivityResult refresh the balance when the recharge
                    // screen returns.
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtils.show(context, getResources().getString(R.string.the_hospital_yet_open_function));

                }
            }
        }
    }

    /**
     * 无住院卡
     */
    private void showNoCardState() {
        // Only the displayed text is reset; liveNumber, medicalRecordNo and hisId keep their
        // values.
        hospitalNoText.setText("暂无");
        serialNoText.setText("暂无");
        balanceText.setText("余额: ￥0.00");
        // Hospital extension entry 24, the flag sent as isAddHospitalizedNum, decides between
        // offering to add a number and showing the no-card tip.
        if (getHosExtend()[24].equals("true")) {
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addHospitalizedNumber();
                        }
                    });

        } else {
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
            findViewById(R.id.ll_no_no_tips).setVisibility(View.VISIBLE);
            TextView tipsText = (TextView) findViewById(R.id.tv_nocard_tip);
            tipsText.setText("您暂时没有住院号，不能办理充值缴费等业务，请在办理住院手续之后进行充值缴费。");
        }

        // The recharge button is hidden in both branches; fillFromIntent is the one place that
        // shows it again.
        findViewById(R.id.btn_Recharge).setVisibility(View.GONE);
    }
}
