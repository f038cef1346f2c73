/*
 * Shows the balance of one patient's medical card and routes the user to change patient, add a
 * card or recharge. On start, loadPatientCards fetches the user's patients with their cards and
 * flattens the JSON into patientList. showPatientCard then picks the patient flagged as default
 * and inflates one of three layouts into the container. It stores the chosen card's number, hisId,
 * type and the patient id and name in fields, which loadCardBalance and goRecharge read later. The
 * screens launched with request codes 0, 1 and 2 report back through onActivityResult, which
 * rebuilds the card view or reloads the whole list.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BalanceBean;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊卡信息界面
 */
public class CardBalanceActivity extends BaseActivity {

    /**
     * Rebound every time a card layout is inflated, because removeAllViews discards the previous
     * view tree; balance text always goes to the latest layout.
     */
    TextView cardMoneyView;
    TextView patientNameView;
    TextView cardTypeView;
    TextView cardNoView;
    RoundImageView avatarView;
    RelativeLayout cardContainer;
    private String cardNo;
    private String patientName;
    private String hisId;
    private String patientId;
    private String cardBalance;
    private String cardType;

    /**
     * Name of the patient whose key flag was "true" at the last load; forwarded to the recharge
     * screen as strDefaultName.
     */
    private String defaultPatientName;
    /**
     * One entry per key of the server's data object, each holding that patient's cards in server
     * order.
     */
    private List<PatientAndCardBean> patientList = new ArrayList<>();
    /**
     * Set in onPause, so it is true whenever this screen has been covered by another activity;
     * cleared when the recharge screen returns a different patient.
     */
    private boolean wasPaused = false;
    /**
     * Set once the add-card screen returns 11 and stays true afterwards, so from then on the
     * balance request shows no loading indicator of its own.
     */
    private boolean needReload = false;

    @Override
    public int getLayoutId() {
        // Only the empty container; the card content is inflated into it once patient data
        // arrives.
        return R.layout.manifest_recharge_balance_container;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The container must be found before the load, because every render path clears and
        // refills it.
        cardContainer = findViewById(R.id.rl_recharge_balance_container);
        setTitleText("就诊卡余额(元)");
        loadPatientCards();

    }

    /**
     * Request code 0; onActivityResult reloads the patient list only when this screen returns
     * result code 11.
     */
    void goAddCard() {

        startActivityForResult(AddCardActivity.createIntent(context, patientId, null, patientName), 0);

    }

    /**
     * Reads the logged-in user stored as JSON under "my_user" and posts its id. hospitalCode falls
     * back to "0" when unset. isAddCard sends the same hosExtend field 22 that later chooses the
     * add-card layout.
     */
    private void loadPatientCards() {

        User user = ResponseParser.getGson().fromJson(PreferenceUtils.getString(context, "my_user"), User.class);

        OkHttpUtils.post().tag(this).url("https://service.portal.example/api/frontappoint/appointAction_getPatientCardByuserId.do")
                .addParams("userId", user.id + "")
                .addParams("hospitalCode", PreferenceUtils.getStringOrDefault(context, "hospitalCode", "0"))
                .addParams("isDatabase", "false")
                .addParams("isDefault", "true")
                .addParams("isAddCard", getHosExtend()[22])
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showMessage(context, "网络异常，请稍后重试");
            }

            // Expects data to be an object whose keys are comma-separated patient strings and
            // whose values are arrays of cards. A null data string returns silently and leaves the
            // container empty.
            public void parseResponse(String response, int id) {
                String detStr = ResponseParser.parseDataOrNull(response);
                if (null == detStr) {
                    return;
                }
                try {
                    JSONObject currentObject = new JSONObject(detStr);
                    Iterator keys = currentObject.keys();
                    // Cleared before parsing so that a reload replaces entries instead of
                    // appending duplicates.
                    patientList.clear();
                    while (keys.hasNext()) {
                        PatientAndCardBean bean = new PatientAndCardBean();
                        String key = (String) keys.next();
                        bean.patientStr = key;
                        //通过key得到对应的value
                        JSONArray array = new JSONArray(ResponseParser.getString(currentObject, key));
                        for (int j = 0; j < array.length(); j++) {
                            CardBean cardBean = new CardBean();
                            cardBean.HisId = ResponseParser.getString(array, j, "HisId");
                            cardBean.CardNo = ResponseParser.getString(array, j, "CardNo");
                            cardBean.CardType = ResponseParser.getString(array, j, "CardType");
                            bean.cardList.add(cardBean);
                        }
                        patientList.add(bean);
                    }
                    // Runs only after every key parsed; a JSONException skips rendering and leaves
                    // the previous view in place.
                    showPatientCard();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // This loader covers the whole first load, which is why the balance request skips
                // its own loader while wasPaused is false.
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
     * Scans patients in list order and renders the first whose key has "true" in field 4. Field 0
     * is used as the name, field 1 as the id and field 5 as the gender. Each key needs at least
     * six fields. If no patient is flagged, nothing is rendered and no balance is requested.
     */
    private void showPatientCard() {
        if (!patientList.isEmpty()) {
            for (int i = 0; i < patientList.size(); i++) {
                String flag = patientList.get(i).patientStr.split(",")[4];
                if (flag.equals("true")) {
                    // Clears the container so that a reload replaces the old card view; the
                    // findViewById calls below then can only match views in the newly added
                    // layout.
                    cardContainer.removeAllViews();
                    defaultPatientName = patientList.get(i).patientStr.split(",")[0];
                    patientName = patientList.get(i).patientStr.split(",")[0];
                    patientId = patientList.get(i).patientStr.split(",")[1];
                    // Three layouts: the patient has cards; no cards but adding is allowed
                    // (hosExtend field 22 is "true"); or no cards and a tip that hides the
                    // recharge button.
                    if (!patientList.get(i).cardList.isEmpty()) {
                        View view = getLayoutInflater().inflate(R.layout.manifest_recharge_balance, null);
                        cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        cardMoneyView = view.findViewById(R.id.card_money);
                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choosePatient();
                            }
                        });
                        findViewById(R.id.tv_go_recharge).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goRecharge();
                            }
                        });

                        cardTypeView = findViewById(R.id.tv_patient_cardtype);
                        cardNoView = findViewById(R.id.tv_patient_cardno);

                        // Only the first card of the patient is shown and used for balance and
                        // recharge.
                        cardNo = patientList.get(i).cardList.get(0).CardNo;
                        hisId = patientList.get(i).cardList.get(0).HisId;
                        cardTypeView.setText(patientList.get(i).cardList.get(0).CardType + ": ");
                        cardNoView.setText(cardNo);
                        cardType = patientList.get(i).cardList.get(0).CardType;
                    } else {
                        // In this branch cardNo and hisId keep whatever values they already had.
                        if (getHosExtend() != null && getHosExtend()[22].equals("true")) {
                            View view = getLayoutInflater().inflate(R.layout.manifest_recharge_balance_add, null);
                            cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            cardMoneyView = view.findViewById(R.id.card_money);
                            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    choosePatient();
                                }
                            });
                            findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goAddCard();
                                }
                            });
                            findViewById(R.id.tv_go_recharge).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goRecharge();
                                }
                            });
                        } else {
                            View view = getLayoutInflater().inflate(R.layout.manifest_recharge_balance, null);
                            cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            cardMoneyView = view.findViewById(R.id.card_money);
                            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    choosePatient();
                                }
                            });
                            findViewById(R.id.tv_go_recharge).setVisibility(View.GONE);
                            findViewById(R.id.ll_no_no_tips).setVisibility(View.VISIBLE);
                            TextView tv_notip = findViewById(R.id.tv_nocard_tip);
                            tv_notip.setText("您暂时没有就诊卡，不能办理充值缴费等业务，请在办理就诊卡之后进行充值缴费。");
                        }
                        cardTypeView = findViewById(R.id.tv_patient_cardtype);
                        cardTypeView.setText("暂无就诊卡");
                    }
                    patientNameView = findViewById(R.id.tv_patient_name);
                    patientNameView.setText(patientName);
                    avatarView = findViewById(R.id.iv_patient_avatar);
                    String gender = patientList.get(i).patientStr.split(",")[5];
                    setPatientAvatar(patientName, gender);
                    // Called after the fields above are set, because the request reads hisId,
                    // cardNo and patientName.
                    loadCardBalance();
                    // Stops at the first flagged patient, even if others also carry "true".
                    break;
                }
            }
        } else {
            return;
        }
    }

    private void loadCardBalance() {
        // With any identifying field missing there is nothing to query, so the balance shows as
        // none and cardBalance is reset; goRecharge will later substitute "0.00".
        if (hisId == null || patientName == null || cardNo == null) {
            cardMoneyView.setText("余额：无");
            cardBalance = null;
            return;
        }
        //请求余额
        OkHttpUtils.post().url("https://service.portal.example/api/frontpay/PaymentAction_getCardYuE.do").tag(this)
                .addParams("hospitalCode", PreferenceUtils.getStringOrDefault(context, "hospitalCode", "0"))
                .addParams("PatientHisId", hisId)
                .addParams("CardNumber", cardNo)
                .addParams("PatientName", patientName)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);

            }

            // Network errors are ignored, leaving whatever balance text the layout already shows.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            public void parseResponse(String response, int id) {
                String detStr = ResponseParser.parseDataOrNull(response);
                if (null == detStr) {
                    cardMoneyView.setText("余额：无");
                    cardBalance = null;
                    return;
                }
                List<BalanceBean> balanceBeans = ResponseParser.getGson().fromJson(detStr, new TypeToken<List<BalanceBean>>() {
                }.getType());
                // An empty list or blank Balance returns without touching the text or cardBalance.
                if (null == balanceBeans || balanceBeans.isEmpty() || null == balanceBeans.get(0).Balance
                        || balanceBeans.get(0).Balance.trim().isEmpty()) {
                    return;
                }
                // Rounds to two decimals, for example "12.5" becomes "12.50" and "3" becomes
                // "3.00". The same string is kept in cardBalance for the recharge screen.
                DecimalFormat df = new DecimalFormat("0.00");
                BigDecimal bg = new BigDecimal(balanceBeans.get(0).Balance);
                String formattedBalance = df.format(bg);

                cardBalance = formattedBalance;
                cardMoneyView.setText("余额：￥" + formattedBalance);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loader appears only when returning from another screen and no add-card
                // reload has happened. On the first load wasPaused is false, so the list request's
                // loader is the only one shown.
                if (wasPaused && !needReload) {
                    showLoading();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (wasPaused && !needReload) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Request code 1 with mark 3; the result carries the chosen patient and card extras read in
     * onActivityResult.
     */
    void choosePatient() {

        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 3);
        startActivityForResult(intent, 1);

    }

    /**
     * Dispatches on request code: 1 is the patient picker, 0 is add card, and any other code is
     * handled only when it is 2 with RESULT_OK and data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result is applied whenever data is present, whatever the result code.
        if (requestCode == 1) {
            if (data != null) {
                patientName = data.getStringExtra("patientName");

                boolean patientChanged;
                if (null != patientName && null != defaultPatientName) {
                    if (defaultPatientName.equals(patientName)) {
                        patientChanged = false;
                    } else {
                        patientChanged = true;
                    }
                }

                // When the picker returns no card type, a string resource is used as the label.
                if (data.getStringExtra("cardType") != null) {
                    cardType = data.getStringExtra("cardType");
                } else {
                    cardType = getResources().getString(R.string.medical_card_number);
                }
                // Rebuilds the card view from the picker's extras instead of reloading the list,
                // using the same three layouts as showPatientCard; a non-null card number selects
                // the card layout.
                cardContainer.removeAllViews();
                cardNo = data.getStringExtra("cardNumber");
                if (cardNo != null) {
                    View view = getLayoutInflater().inflate(R.layout.manifest_recharge_balance, null);
                    cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    cardMoneyView = view.findViewById(R.id.card_money);
                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choosePatient();
                        }
                    });
                    findViewById(R.id.tv_go_recharge).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goRecharge();
                        }
                    });

                    cardTypeView = findViewById(R.id.tv_patient_cardtype);
                    cardNoView = findViewById(R.id.tv_patient_cardno);

                    cardTypeView.setText(cardType + ": ");
                    cardNoView.setText(cardNo);
                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choosePatient();
                        }
                    });
                } else {
                    if (getHosExtend() != null && getHosExtend()[22].equals("true")) {
                        View view = getLayoutInflater().inflate(R.layout.manifest_recharge_balance_add, null);
                        cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        cardMoneyView = view.findViewById(R.id.card_money);
                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choosePatient();
                            }
                        });
                        findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goAddCard();
                            }
                        });
                        findViewById(R.id.tv_go_recharge).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goRecharge();
                            }
                        });
                    } else {
                        View view = getLayoutInflater().inflate(R.layout.manifest_recharge_balance, null);
                        cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        cardMoneyView = view.findViewById(R.id.card_money);
                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choosePatient();
                            }
                        });
                        findViewById(R.id.tv_go_recharge).setVisibility(View.GONE);
                        findViewById(R.id.ll_no_no_tips).setVisibility(View.VISIBLE);
                        TextView tv_notip = findViewById(R.id.tv_nocard_tip);
                        tv_notip.setText("您暂时没有就诊卡，不能办理充值缴费等业务，请在办理就诊卡之后进行充值缴费。");
                    }
                    cardTypeView = findViewById(R.id.tv_patient_cardtype);
                    cardTypeView.setText("暂无就诊卡");
                }
                patientNameView = findViewById(R.id.tv_patient_name);
                patientNameView.setText(patientName);
                // hisId and patientId come from the picker after the layout is built;
                // loadCardBalance below depends on them together with cardNo and patientName.
                hisId = data.getStringExtra("hisId");
                patientId = data.getStringExtra("patientId");
                setPatientAvatar(patientName, patientId);
                loadCardBalance();
            }
        } else if (requestCode == 0) {
            // Only result code 11 triggers a reload; needReload then keeps the balance request
            // from showing a second loader.
            if (resultCode == 11) {
                needReload = true;
                loadPatientCards();
            }
        } else {
            // Beyond codes 0 and 1, only a successful recharge result with data is handled.
            if (resultCode != RESULT_OK || requestCode != 2 || data == null) {
                return;
            }
            // The recharge screen may report a new balance, which is shown directly without
            // another balance request; an empty value keeps the current one.
            if (data.hasExtra("cardBalanceStr")) {
                String cardBalanceStr = data.getStringExtra("cardBalanceStr");
                if (!TextUtils.isEmpty(cardBalanceStr)) {
                    if (cardBalanceStr != null) {
                        cardBalance = cardBalanceStr;
                        cardMoneyView.setText("余额：￥" + cardBalanceStr);
                    }
                }
            }
            patientName = data.getStringExtra("patientNameStr");
            cardNo = data.getStringExtra("cardNumber");
            hisId = data.getStringExtra("hisId");
            String newPatientId = data.getStringExtra("patientId");
            boolean patientChanged;
            // Compares with the id before the recharge screen; patientId must already be set,
            // which goRecharge guarantees before launching.
            if (patientId.equals(newPatientId)) {
                patientChanged = false;
            } else {
                patientChanged = true;
            }
            patientId = newPatientId;
            setPatientAvatar(patientName, patientId);
            cardType = data.getStringExtra("cardtype");
            // A different patient forces a full reload. Resetting wasPaused stops the balance
            // request from adding a loader on top of the list request's loader.
            if (patientChanged) {
                wasPaused = false;
                loadPatientCards();
            }
        }
    }

    /**
     * Validates in order: patient present, card present, then the hospital settings. A missing
     * balance is sent as "0.00" so the recharge screen always gets a value.
     */
    void goRecharge() {
        if (null == patientName || null == patientId) {
            ToastUtils.showMessage(context, "请添加就诊人");
            return;
        }
        if (null == cardNo || null == hisId) {
            ToastUtils.showMessage(context, "请先添加要充值的就诊卡");
            return;
        }
        if (cardBalance == null) {
            cardBalance = "0.00";
        }
        //jump
        String hosExtend = PreferenceUtils.getString(context, "hosExtend");
        // Reads the comma-separated "hosExtend" preference directly; no hospital selected shows a
        // prompt instead.
        String[] hosExtneds;
        if (hosExtend != null) {
            hosExtneds = hosExtend.split(",");
        } else {
            ToastUtils.show(context, "请选择医院");
            return;
        }

        if (null != hosExtneds) {
            // Field 6 must be "true", and at least one of fields 19, 20 and 21 must differ from
            // "false"; otherwise a "not open" message is shown.
            if (hosExtneds[6].equals("true")) {
                if (hosExtneds[19].equals("false") && hosExtneds[20].equals("false") && hosExtneds[21].equals("false")) {
                    ToastUtils.show(context, "该医院暂未开放此功能");
                    return;
                } else {
                    Intent intent = new Intent(context, CardBalanceRechargeActivity.class);
                    intent.putExtra("patientNameStr", patientName);
                    intent.putExtra("cardNumber", cardNo);
                    intent.putExtra("cardBalanceStr", cardBalance);
                    intent.putExtra("hisId", hisId);
                    intent.putExtra("patientId", patientId);
                    intent.putExtra("cardtype", cardType);
                    intent.putExtra("strDefaultName", defaultPatientName);
                    // Request code 2; onActivityResult reads back the same extra names that are
                    // sent here.
                    startActivityForResult(intent, 2);
                }
            } else {
                ToastUtils.showMessage(context, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.show(context, "请选择医院");
            return;
        }
    }

    /**
     * Marks that the user left this screen, so later balance requests show their own loader.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }
}
