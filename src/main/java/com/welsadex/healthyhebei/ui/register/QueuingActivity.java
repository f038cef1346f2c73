/*
 * Shows either the registration queue or the pending-medicine status for one of the logged-in
 * user's patients, chosen with a two-tab radio group. init loads the user's patients and cards
 * from the server. The default patient then fills the shared patient, card and HIS ID fields, and
 * a click on the register tab is simulated. Tab changes, and results from the patient chooser or
 * the add-card screen, update those shared fields and re-run the lookup for the active tab.
 * Per-hospital switches come from the comma-separated "hosExtend" preference, where fixed
 * positions decide whether each lookup runs and whether the add-card row may appear.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.CardDepartBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueuingActivity extends BaseActivity {
    @Bind(R.id.queue_radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.view_register)
    View view_reg;
    @Bind(R.id.view_drug)
    View view_drug;
    @Bind(R.id.radio_register)
    RadioButton radio_reg;
    @Bind(R.id.radio_drug)
    RadioButton radio_drug;
    /**
     * The register tab makes this layout visible and the medicine tab hides it.
     */
    @Bind(R.id.queue_layout)
    LinearLayout layout;
    /**
     * The queue and medicine lookups change only this tip. Response code "0" hides it, while any
     * other code or a request error shows it.
     */
    @Bind(R.id.noDataTips)
    LinearLayout noDataTips;
    @Bind(R.id.tv_patient_Name)
    TextView tvPatientName;
    @Bind(R.id.tv_card_type)
    TextView tvCardType;
    @Bind(R.id.tv_card_number)
    TextView tvCardNumber;
    @Bind(R.id.tv_card_default)
    TextView tvDefault;
    /**
     * Made visible when the chosen patient has no card and position 22 of the hosExtend flags is
     * "true", or when a card reload returns a non-zero code. It is hidden once a card is known.
     */
    @Bind(R.id.rl_inspect_add_card)
    RelativeLayout rlAddCard;

    /**
     * Rebuilt on every patient load. Each entry keeps the patient's raw comma-separated key and
     * that patient's cards.
     */
    private List<PatientAndCardBean> patientList;

    private String hosExtend;
    /**
     * Stays null when the hosExtend preference is absent. In that case a tab change runs no lookup
     * and shows no toast.
     */
    private String[] hosExtendFlags;
    // 当前就诊人在列表中的位置
    private int selectedIndex = -1;
    // 默认就诊人姓名
    private String selfPatientName;

    /**
     * Current-patient state shared by all requests. hisPatientId must be non-null for the queue
     * and medicine requests. patientId must be non-null for the card reload and is also handed to
     * the add-card screen.
     */
    private String patientName, hisPatientId, patientId, currentCardNo, personCode;

    private OkHttpUtils okHttp = OkHttpUtils.getInstance();
    /**
     * 1 is the register tab and 2 is the medicine tab. It starts at 1, so a patient picked before
     * any tab change triggers the queue lookup.
     */
    private int currentTab = 1;

    /**
     * Builds an explicit intent with no extras; this screen gets its data from preferences and the
     * server.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, QueuingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_queuing;
    }

    @Override
    public void init(Bundle savedState) {
        setTitleText(getResources().getString(R.string.queuing));
        // The patient request completes asynchronously. The flags and the radio listener set up
        // after this call are what the default-patient selection relies on when it clicks the
        // register tab.
        loadPatients();
        hosExtend = PreferenceUtils.getString(context, "hosExtend");
        if (hosExtend != null) {
            // Splitting gives positional flags. Here position 5 allows the queue lookup, 18 the
            // medicine lookup, and 22 card adding.
            hosExtendFlags = hosExtend.split(",");
        }
        setupRadioGroup();
    }

    private void setupRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets text colours and the underline colour for the chosen tab, then
                // requests data only when flags exist and the relevant position is "true". If the
                // flag is false, a toast says the hospital has not opened the feature. If no
                // patient is selected yet (selectedIndex is -1), no request is sent.
                switch (checkedId) {
                    case R.id.radio_register:
                        currentTab = 1;
                        radio_reg.setTextColor(getResources().getColor(R.color.title_blue));
                        radio_drug.setTextColor(getResources().getColor(R.color.text_reg));
                        view_reg.setBackgroundResource(R.color.title_blue);
                        view_drug.setBackgroundResource(R.color.white);
                        layout.setVisibility(View.VISIBLE);
                        if (hosExtendFlags != null) {
                            if (hosExtendFlags[5].equals("true")) {
                                if (selectedIndex != -1) {
                                    loadWaitingQueue(selectedIndex);
                                }
                            } else {
                                ToastUtils.showToast(context, "该医院暂未开放此功能");
                            }
                        }
                        break;
                    case R.id.radio_drug:
                        currentTab = 2;
                        radio_reg.setTextColor(getResources().getColor(R.color.text_reg));
                        radio_drug.setTextColor(getResources().getColor(R.color.title_blue));
                        view_reg.setBackgroundResource(R.color.white);
                        view_drug.setBackgroundResource(R.color.title_blue);
                        // The medicine tab hides the queue layout; only the no-data tip changes
                        // for this tab.
                        layout.setVisibility(View.GONE);
                        if (hosExtendFlags != null) {
                            if (hosExtendFlags[18].equals("true")) {
                                if (selectedIndex != -1) {
                                    loadMedicine(selectedIndex);
                                }
                            } else {
                                ToastUtils.showToast(context, "该医院暂未开放此功能");
                            }
                        }
                        break;
                }
            }
        });
    }

    // 加载待取药信息
    private void loadMedicine(int patientIndex) {
        // The patient comes from hisPatientId rather than the index argument. Without a HIS ID
        // nothing is sent and the tip keeps its current state. The hospital code falls back to "0"
        // when the preference is absent.
        if (hisPatientId != null) {
            String url = "https://service.clinic.example/platform/frontqueuing/queuingAction_getMedicine.do";
            OkHttpUtils.post()
                    .url(url)
                    .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                    .addParams("PatientHisId", hisPatientId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleMedicine(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            noDataTips.setVisibility(View.VISIBLE);
                        }

                        // Only the response code is read. "0" hides the no-data tip and any other
                        // code shows it.
                        public void handleMedicine(String response, int id) {
                            if (response != null) {
                                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                                if (bean.code.equals("0")) {
                                    noDataTips.setVisibility(View.GONE);
                                } else {
                                    noDataTips.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            // The loading indicator is shown for the request's lifetime, from
                            // onBefore to onAfter.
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

    // 根据就诊人信息查询当前排队信息
    private void loadWaitingQueue(int patientIndex) {
        // Same request rules as the medicine lookup, but against the outpatient waiting queue. The
        // request is tagged with this activity.
        if (hisPatientId != null) {
            String url = "https://service.clinic.example/platform/frontqueuing/queuingAction_getOutpatientWaitingByPatient.do";
            okHttp.post()
                    .url(url).tag(this)
                    .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                    .addParams("PatientHisId", hisPatientId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleWaitingQueue(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            noDataTips.setVisibility(View.VISIBLE);
                        }

                        // Same rule as the medicine handler: code "0" hides the tip and any other
                        // code shows it.
                        public void handleWaitingQueue(String response, int id) {
                            if (response != null) {
                                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                                if (bean.code.equals("0")) {
                                    noDataTips.setVisibility(View.GONE);
                                } else {
                                    noDataTips.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        }
    }

    // 查询就诊人
    private void loadPatients() {
        // The logged-in user is rebuilt from JSON stored in the "my_user" preference. Its id is
        // sent as a string.
        User user = ResponseParser.getGson().fromJson(PreferenceUtils.getString(context, "my_user"), User.class);
        String url = "https://service.clinic.example/platform/frontappoint/appointAction_getPatientCardByuserId.do";
        okHttp.post()
                .url(url)
                .addParams("userId", "" + user.id)
                .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                .addParams("isDatabase", "false")
                .addParams("isAddCard", getHosExtend()[22])
                .addParams("isDefault", "true")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handlePatients(response, id);
                    }

                    // Errors are ignored. The patient fields stay as they were and no tab click is
                    // simulated.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    // The data is a JSON object mapping each comma-separated patient key to a JSON
                    // array of cards. For example, a key "A,7,x,9,true" whose array holds one card
                    // with HisId "h1" becomes one patient holding one CardBean. If the data is
                    // null, the list stays empty and no patient is selected.
                    public void handlePatients(String response, int id) {
                        patientList = new ArrayList<>();
                        String data = ResponseParser.parseDataOrNull(response);
                        if (data != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                patientList.clear();
                                Iterator<String> it = jsonObject.keys();
                                while (it.hasNext()) {
                                    PatientAndCardBean beanPatients = new PatientAndCardBean();
                                    String key = it.next();
                                    beanPatients.patientStr = key;
                                    String value = ResponseParser.getString(jsonObject, key);
                                    JSONArray array = new JSONArray(value);
                                    for (int i = 0; i < array.length(); i++) {
                                        CardBean beanCard = new CardBean();
                                        beanCard.HisId = ResponseParser.getString(array, i, "HisId");
                                        beanCard.CardNo = ResponseParser.getString(array, i, "CardNo");
                                        beanCard.CardType = ResponseParser.getString(array, i, "CardType");
                                        beanPatients.cardList.add(beanCard);
                                    }
                                    patientList.add(beanPatients);
                                }
                                // 筛选出默认就诊人
                                selectDefaultPatient();
                            } catch (JSONException e) {
                                e.printStackTrace();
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

    //  筛选出默认就诊人
    private void selectDefaultPatient() {
        // Picks the first patient whose key has "true" at comma position 4. Position 0 is the
        // name, 1 the patientId and 3 the personCode. For "A,7,x,9,true" the name is "A",
        // patientId "7" and personCode "9". Only the first card is shown, and its HisId becomes
        // hisPatientId.
        for (int j = 0; j < patientList.size(); j++) {
            if (patientList.get(j).patientStr != null) {
                String[] strs = patientList.get(j).patientStr.split(",");
                if (strs != null && strs[4].equals("true")) {
                    selfPatientName = strs[0];
                    tvPatientName.setText(strs[0]);
                    if (!patientList.get(j).cardList.isEmpty()) {
                        tvCardType.setText(patientList.get(j).cardList.get(0).CardType);
                        tvCardNumber.setText(patientList.get(j).cardList.get(0).CardNo);
                        currentCardNo = patientList.get(j).cardList.get(0).CardNo;
                        hisPatientId = patientList.get(j).cardList.get(0).HisId;
                    } else {
                        String hosExtend = PreferenceUtils.getString(context, "hosExtend");
                        if (hosExtend != null && hosExtend.split(",") != null && hosExtend.split(",")[22].equals("true")) {
                            rlAddCard.setVisibility(View.VISIBLE);
                        }
                    }
                    // selectedIndex and hisPatientId must be set before the simulated click,
                    // because the tab handler checks selectedIndex and the lookups send
                    // hisPatientId.
                    selectedIndex = j;
                    patientName = strs[0];
                    personCode = strs[3];
                    radio_reg.performClick();
                    patientId = strs[1];
                    break;
                }
            }
        }
    }

    // 添加卡
    @OnClick(R.id.rl_inspect_add_card)
    void setRlAddCard() {
        // Request code 0. A result code of 11 from this screen triggers a card reload.
        startActivityForResult(AddCardActivity.createIntent(context, patientId, null, patientName), 0);
    }

    // 选择就诊人
    @OnClick(R.id.ll_default_patient)
    void toPatients() {
        // Request code 1. A result code of 20 returns the chosen patient's name, card, IDs and
        // list index as extras.
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored whatever its codes are.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            if (20 == resultCode) {
                patientName = data.getStringExtra("patientName");
                tvPatientName.setText(patientName);
                // The default badge shows only when the picked name equals the default patient's
                // name. If no default patient was found, the badge is left unchanged.
                if (patientName == null) {
                    tvDefault.setVisibility(View.GONE);
                } else {
                    if (selfPatientName != null) {
                        if (selfPatientName.equals(patientName)) {
                            tvDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvDefault.setVisibility(View.GONE);
                        }
                    }
                }
                if (data.getStringExtra("cardType") != null) {
                    tvCardType.setText(data.getStringExtra("cardType"));
                } else {
                    // A missing card type falls back to the generic medical-card label.
                    tvCardType.setText(getResources().getString(R.string.medical_card_number));
                }
                if (data.getStringExtra("cardNumber") != null) {
                    currentCardNo = data.getStringExtra("cardNumber");
                    tvCardNumber.setText(currentCardNo);
                    rlAddCard.setVisibility(View.GONE);
                } else {
                    tvCardNumber.setText(getResources().getString(R.string.no_visiting_card));
                    currentCardNo = null;
                    String hosExtend = PreferenceUtils.getString(context, "hosExtend");
                    if (hosExtend != null && hosExtend.split(",") != null && hosExtend.split(",")[22].equals("true")) {
                        rlAddCard.setVisibility(View.VISIBLE);
                    }
                }
                patientId = data.getStringExtra("patientId");
                // A missing hisId sets hisPatientId to null, so the lookups below send no request.
                if (data.getStringExtra("hisId") != null) {
                    hisPatientId = data.getStringExtra("hisId");
                } else {
                    hisPatientId = null;
                }
                // personCode keeps its previous value when the extra is absent.
                if (data.getStringExtra("personCode") != null) {
                    personCode = data.getStringExtra("personCode");
                }
                // The "j" extra is the patient's position. If it is absent, -1 skips the lookup.
                selectedIndex = data.getIntExtra("j", -1);
                // Re-runs the lookup for the active tab under the same flag rules as the tab
                // listener.
                if (hosExtendFlags != null && currentTab == 1) {
                    if (hosExtendFlags[5].equals("true")) {
                        if (selectedIndex != -1) {
                            loadWaitingQueue(selectedIndex);
                        }
                    } else {
                        ToastUtils.showToast(context, "该医院暂未开放此功能");
                    }
                } else if (hosExtendFlags != null && currentTab == 2) {
                    if (hosExtendFlags[18].equals("true")) {
                        if (selectedIndex != -1) {
                            loadMedicine(selectedIndex);
                        }
                    } else {
                        ToastUtils.showToast(context, "该医院暂未开放此功能");
                    }
                }
            }
        } else if (requestCode == 0) {
            // A card was added, so the add row is hidden and the patient's cards are fetched
            // again.
            if (11 == resultCode) {
                // 卡列表进行更新
                rlAddCard.setVisibility(View.GONE);
                loadCardByPatient();
            }
        }
    }

    // 查询选中就诊人的卡
    private void loadCardByPatient() {
        // Nothing is sent without a patientId. The queue or medicine lookup is not repeated here;
        // the new hisPatientId takes effect on the next tab change or patient pick.
        if (patientId != null) {
            String url = "https://service.clinic.example/platform/fronthospital/CardFrontAction_getCardByPatientID.do";
            okHttp.post()
                    .url(url).tag(this)
                    .addParams("patientID", patientId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleCard(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        // An empty response, or one that parses to null, is ignored. Code "0" with
                        // non-empty data is read as a list of CardDepartBean, and the first card
                        // replaces the card number, HIS ID and card labels. A non-zero code shows
                        // the server's memo and shows the add-card row again.
                        public void handleCard(String response, int id) {
                            if (response == null || response.isEmpty()) {
                                return;
                            }
                            BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                            if (bean == null) {
                                return;
                            }
                            if (bean.code.equals("0")) {
                                if (bean.data != null && !bean.data.isEmpty()) {
                                    List<CardDepartBean> listCard = ResponseParser.getGson().fromJson(bean.data,
                                            new TypeToken<List<CardDepartBean>>() {
                                            }.getType());
                                    if (listCard != null && !listCard.isEmpty()) {
                                        currentCardNo = listCard.get(0).getCardNo();
                                        hisPatientId = listCard.get(0).getHisPid();
                                        String cardType = listCard.get(0).getCardType();
                                        tvCardType.setText(cardType);
                                        tvCardNumber.setText(currentCardNo);
                                    }
                                }
                            } else {
                                ToastUtils.showMessage(context, bean.memo);
                                rlAddCard.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            showLoading();
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any toast raised through ToastUtils when the screen is paused.
        ToastUtils.dismiss();
    }
}
