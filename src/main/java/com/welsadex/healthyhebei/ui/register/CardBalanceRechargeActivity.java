/*
 * Shows a patient's medical card and its balance, and starts a top-up through Alipay or WeChat
 * Pay. init reads the patient and card details from the launch intent and the cached hospital
 * config. It wires six preset amount buttons and a text watcher that hold the amount field to a
 * money format and at most 3000, and it picks the default pay type. Confirming the tips dialog
 * calls submitRecharge, which either opens the Alipay web page for a result or posts an order and
 * hands the reply to the WeChat client. Results from the patient picker, the add-card screen and
 * the Alipay page come back through onActivityResult into loadPatientCards or loadCardBalance. A
 * successful balance reply is also set as this activity's result.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BalanceBean;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.bean.WeChatBean;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.utils.ValidateHelper;
import com.welsadex.healthyhebei.widget.CustomDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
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

public class CardBalanceRechargeActivity extends BaseActivity {

    @Bind(R.id.tv_patient_name)
    TextView patentVisitsName;
    @Bind(R.id.tv_patient_cardno)
    TextView medicalCardNumber;
    @Bind(R.id.card_money)
    TextView amountOfMoney;
    @Bind(R.id.tv_patient_cardtype)
    TextView id_Medical_card;
    @Bind(R.id.ll_add_card)
    LinearLayout rlAddCard;

    @Bind(R.id.zhifubao)
    RelativeLayout zhifubao;

    @Bind(R.id.edit_money)      //充值金额
            EditText money;

    /**
     * There is one image button per preset amount. selectedAmountView tracks which one is
     * highlighted, so a new pick or typed text can unselect it.
     */
    ImageView amount100View;
    ImageView amount500View;
    ImageView amount1000View;
    ImageView amount1500View;
    ImageView amount2000View;
    ImageView amount3000View;
    ImageView selectedAmountView;
    /**
     * A preset button raises this just before writing into the amount field, so the watcher can
     * tell that change apart from typing and keep the highlight. The watcher lowers it again on
     * that same change.
     */
    boolean amountFromButton;

    /**
     * A value of 1 sends submitRecharge to the Alipay web page and 2 sends it to startWeChatPay.
     * checkPayChannels may switch the default to 2, and tapping the Alipay row sets it back to 1.
     */
    private int payType = 1;//默认支付宝支付；微信支付为2
    private IWXAPI wxApi;

    private String patientId;//患者id
    private String hisPatientId;//his平台患者id
    private String patientName;//当前就诊人名字
    private String cardNumber;//就诊卡号
    private String cardBalance;//就诊卡余额
    private String cardType;//就诊卡类型
    /**
     * Holds the hospital settings cached under "hosExtend" as one comma-separated string. Its
     * fields are read by position.
     */
    private String hosExtendConfig;//医院支付方式等配置
    private String defaultPatientName;
    private List<PatientAndCardBean> patientCards;
    /**
     * Holds a snapshot of the amount text taken before each edit, which the watcher restores when
     * it rejects a change.
     */
    private String previousAmountText;  //充值金额

    /**
     * Every request below is tagged with this activity, so onDestroy can cancel them all with one
     * call.
     */
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.recharge_cardbalance_recharge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews has to come first, because checkPayChannels reads the hosExtendConfig that
        // initViews loads from preferences.
        initViews();
        checkPayChannels();
        addAmountWatcher();
    }

    /**
     * Splits the config and, when the field at index 19 is "false" (no Alipay, per its inline
     * note), greys out the Alipay row and makes it unclickable. If index 20 is "true" at the same
     * time, WeChat (2) becomes the default. A null config only shows a toast asking the user to
     * choose a hospital, and payType stays 1.
     */
    private void checkPayChannels() {
        if (hosExtendConfig != null) {
            String[] strConfig = hosExtendConfig.split(",");
            if (strConfig != null) {
                if (strConfig[19].equals("false")) {//医院不支持支付宝支付
                    zhifubao.setBackgroundColor(getResources().getColor(R.color.pay_backgroud_color));
                    zhifubao.setClickable(false);
                }
                if (strConfig[20].equals("false")) {
                }
                if(strConfig[20].equals("true") && strConfig[19].equals("false")) payType = 2;
            }else ToastUtils.showShort(context,"请选择医院");
        }else ToastUtils.showShort(context,"请选择医院");
    }

    /**
     * Tapping the Alipay row only resets the pay type; it does not change any highlight.
     */
    @OnClick(R.id.zhifubao)
    void setZhiFuBao(){payType = 1;}

    /**
     * Copies the card context from the launch intent extras. The balance is shown exactly as
     * passed in, and cardType replaces the layout's label only when it is non-empty.
     */
    private void initViews() {
        setTitleText("就诊卡充值");
        hosExtendConfig = PreferenceUtils.getString(context, "hosExtend");
        patientName = getIntent().getStringExtra("patientNameStr");
        cardNumber = getIntent().getStringExtra("cardNumber");
        cardBalance = getIntent().getStringExtra("cardBalanceStr");
        hisPatientId = getIntent().getStringExtra("hisId");
        patientId = getIntent().getStringExtra("patientId");
        cardType = getIntent().getStringExtra("cardtype");
        defaultPatientName = getIntent().getStringExtra("strDefaultName");

        patentVisitsName.setText(patientName);
        setPatientAvatar(patientName,patientId);
        medicalCardNumber.setText(cardNumber);
        amountOfMoney.setText("余额：￥"+cardBalance);
        if(!TextUtils.isEmpty(cardType))id_Medical_card.setText(cardType);

        // Each preset button raises amountFromButton before setText, so the watcher fired by that
        // setText leaves the old highlight alone. The button then unselects the previous pick
        // itself, unless it is the same button, and selects itself. For example, tapping 500 after
        // 100 sets the text to "500", unselects 100 and selects 500.
        amount100View = (ImageView) findViewById(R.id.iv_amout_tl);
        amount100View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                money.setText("100");
                if (selectedAmountView != null && selectedAmountView != amount100View) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = amount100View;
                amount100View.setSelected(true);

            }
        });

        // This button follows the same pattern as the 100 button, with the amount 500.
        amount500View = (ImageView) findViewById(R.id.iv_amout_tm);
        amount500View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                money.setText("500");
                if (selectedAmountView != null && selectedAmountView != amount500View) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = amount500View;
                amount500View.setSelected(true);
            }
        });

        amount1000View = (ImageView) findViewById(R.id.iv_amout_tr);
        amount1000View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                money.setText("1000");
                if (selectedAmountView != null && selectedAmountView != amount1000View) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = amount1000View;
                amount1000View.setSelected(true);
            }
        });

        amount1500View = (ImageView) findViewById(R.id.iv_amout_bl);
        amount1500View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                money.setText("1500");
                if (selectedAmountView != null && selectedAmountView != amount1500View) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = amount1500View;
                amount1500View.setSelected(true);
            }
        });

        amount2000View = (ImageView) findViewById(R.id.iv_amout_bm);
        amount2000View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                money.setText("2000");
                if (selectedAmountView != null && selectedAmountView != amount2000View) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = amount2000View;
                amount2000View.setSelected(true);
            }
        });

        // This is the last preset button. Together the six buttons cover 100 to 3000, and 3000 is
        // the largest value the watcher accepts.
        amount3000View = (ImageView) findViewById(R.id.iv_amout_br);
        amount3000View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                money.setText("3000");
                if (selectedAmountView != null && selectedAmountView != amount3000View) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = amount3000View;
                amount3000View.setSelected(true);

            }
        });
    }

    @OnClick(R.id.ll_add_card)
    void toAddCard() {
        // Uses request code 0. onActivityResult treats result code 11 for this request as a newly
        // added card and refetches the card list.
        startActivityForResult(AddCardActivity.createIntent(context, patientId, null, patientName), 0);
    }

    @OnClick(R.id.iv_change_patient)
    void toPatients() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 2);
        startActivityForResult(intent, 1);
    }

    //添加输入框监听器
    private void addAmountWatcher() {
        // The watcher runs on every change to the amount field, including the setText calls made
        // by the preset buttons and by the watcher itself.
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the text from before this change, so a rejected edit can be put back.
                previousAmountText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A change written by a preset button uses up the flag and keeps its highlight.
                // Any other change, such as typing, clears the highlighted button.
                if (amountFromButton) amountFromButton = false;
                else {
                    if (selectedAmountView != null) selectedAmountView.setSelected(false);
                }
                // Numeric text is reset to the snapshot when it fails the money-format check and
                // differs from the snapshot. Empty text and a lone "0" skip that check.
                if (ValidateHelper.isNumber(charSequence.toString())) {
                    if (charSequence.length() > 0 && !"0".equals(charSequence.toString())) {
                        if (!ValidateHelper.isMoneyFormat(charSequence.toString()) && !previousAmountText.equals(charSequence.toString())) {
                            money.setText(previousAmountText);
                            money.setSelection(money.getText().toString().length());
                        }
                    }
                    // Any numeric value above 3000 restores the previous text, moves the cursor to
                    // its end and explains the limit in a toast.
                    if(Double.parseDouble(charSequence.toString())>3000.00){
                        money.setText(previousAmountText);
                        money.setSelection(money.getText().toString().length());
                        ToastUtils.showLong(context,"充值金额不能大于3000元");
                    }
                } else {
                    // Non-numeric text is cleared entirely rather than rolled back. Empty text and
                    // "0" are exempt.
                    if (charSequence.length() > 0 && !"0".equals(charSequence.toString())) {
                        money.getText().clear();
                        ToastUtils.showLong(context, "请输入正确金额");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    //点击提交
    @OnClick(R.id.recharge)
    void showRechargeTips() {

        // Submission runs only from the confirm button, after the user has seen the notice that
        // top-ups cannot be refunded online. Cancel just closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("充值成功不能在线退款，如需退款请到医院窗口进行办理");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // submitRecharge does its own validation, so the dialog can be confirmed with any
                // amount in the field.
                submitRecharge();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    void submitRecharge() {

        // Refuses empty or zero amounts with a toast. Then it turns a missing HIS patient id into
        // "" so the order field is never the text "null", and it branches on payType.
        if(money.getText().toString().trim().isEmpty()){
            ToastUtils.showLong(context,"请输入充值金额");
        }else {
            if(Double.parseDouble(money.getText().toString().trim())==0)ToastUtils.showLong(context,"请输入正确金额");
            else {
                if (TextUtils.isEmpty(hisPatientId)) {
                    hisPatientId = "";
                }
                if (payType == 1) {//支付宝支付再走web2native页面
                    // The Alipay order fields are joined into a query string and passed, together
                    // with the endpoint, to the web page activity. Request code 2 makes
                    // onActivityResult reload the balance when that page returns.
                    String params = "hospitalcode=" + PreferenceUtils.getString(context, "hospitalCode", "0") +
                            "&clienttype=2" +
                            "&patientid=" + patientId +
                            "&patientname=" + patientName +
                            "&patient_type=1" +
                            "&order_subject=就诊卡充值" +
                            "&his_patientid=" + hisPatientId +
                            "&his_cardno=" + cardNumber +
                            "&his_blh=" + "" +
                            "&his_zydjh=" + "" +
                            "&pay_type=1" +
                            "&order_fee=" + money.getText().toString().trim()+
                            "&payType=2";
                    Intent weBacti = new Intent(context, AliPayWeb2NativeActivity.class);
                    weBacti.putExtra("title", "就诊卡充值");
                    weBacti.putExtra("url", "https://service.example/portal/frontpay/RechargeAction_saveRechargeInfo.do");
                    weBacti.putExtra("params", params);
                    startActivityForResult(weBacti, 2);
                } else if (payType == 2) {
                    startWeChatPay();
                }
            }
        }


    }

    private void startWeChatPay() {
        // Stops early with a toast when the WeChat client is not installed, so no order is created
        // on the server.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
            showToast("请安装微信APP");
            return;
        }
        // The registered API object is kept in wxApi because the response callback later uses it
        // to send the pay request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        showToast("获取订单中...");
        // Posts the same order fields as the Alipay branch, but with pay_type 2, plus a client IP
        // and trade type APP, so the server returns prepay data for the app client.
        httpUtils.post()
                .tag(this)
                .url("https://service.example/portal/frontpay/WeChatRechargeAction_saveRecharge.do")
                .addParams("hospitalcode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                .addParams("clienttype", "2")
                .addParams("patientid", patientId)
                .addParams("patientname", patientName)
                .addParams("patient_type", "1")
                .addParams("order_subject", "就诊卡充值")
                .addParams("his_patientid",hisPatientId)
                .addParams("his_cardno", cardNumber)
                .addParams("his_blh",  "")
                .addParams("his_zydjh", "")
                .addParams("pay_type","2")
                .addParams("order_fee",money.getText().toString().trim())
                .addParams("spbillIp", "203.0.113.10")
                .addParams("tradeType", "APP")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(context, "请连接网络");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty reply is ignored silently. A reply without data and one that parses to
                // no bean each show their own toast.
                if (response == null || response.isEmpty()) return;
                String data = ResponseParser.parseDataOrNull(response);
                if (data != null) {
                    WeChatBean weChatBean = ResponseParser.getGson().fromJson(data, WeChatBean.class);
                    if (weChatBean != null) {
                        //调用微信客户端支付
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        req.prepayId = weChatBean.prepayid;
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = weChatBean.nonceStr;
                        req.timeStamp = weChatBean.timeStamp;
                        req.sign = weChatBean.paySign;
                        req.extData = weChatBean.orderNo;
                        PreferenceUtils.putString(context, "orderNo", weChatBean.orderNo);
                        wxApi.sendReq(req);
                    } else {
                        showToast("返回信息错误");
                    }
                } else {
                    showToast("服务器请求错误");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests tagged with this activity when it is destroyed.
        httpUtils.cancelTag(this);
    }

    @Override
    public void Back(View v) {
        // Hides the keyboard attached to the amount field before the base back handling runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(money.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.Back(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 (the Alipay page) reloads the balance whatever the result code is.
        if (requestCode == 2) {//charge
            loadCardBalance();
        } else if (requestCode == 1) {//visit people
            // Request code 1 (the patient picker) does nothing when no data intent comes back.
            // Otherwise the name, card type and card number shown here are replaced.
            if (data != null) {
                patientName = data.getStringExtra("patientName");
                patentVisitsName.setText(patientName);
                String gender = data.getStringExtra("sex");
                setPatientAvatarByCode(patientName,gender);
                if(patientName != null && defaultPatientName!=null && defaultPatientName.equals(patientName)){
                }else {
                }
                cardType = data.getStringExtra("cardType");
                if (cardType != null) {
                    id_Medical_card.setText(cardType);
                } else {
                    // With no card type returned, the label falls back to the generic card-number
                    // text.
                    id_Medical_card.setText("就诊卡号");// 默认就诊卡号
                }
                cardNumber = data.getStringExtra("cardNumber");
                if (cardNumber != null) {
                    medicalCardNumber.setText(cardNumber);
                    rlAddCard.setVisibility(View.GONE);
                } else {
                    cardNumber = null;
                    medicalCardNumber.setText(getResources().getString(R.string.no_visiting_card));
                    String hosExtendConfig = PreferenceUtils.getString(context, "hosExtend");
                    if (hosExtendConfig!=null && hosExtendConfig.split(",")!=null && hosExtendConfig.split(",")[22].equals("true"))
                        rlAddCard.setVisibility(View.VISIBLE);
                }
                hisPatientId = data.getStringExtra("hisId");
                if (TextUtils.isEmpty(hisPatientId)) {
                    hisPatientId = "";
                }
                // patientId is kept when the picker omits it. The balance is then reloaded for the
                // newly chosen card.
                if (data.getStringExtra("patientId") != null) this.patientId = data.getStringExtra("patientId");
                loadCardBalance();
            }

        } else if (requestCode == 0 && resultCode == 11) {//新增就诊卡 成功后 刷新
            // Request code 0 with result 11 from the add-card screen hides the add-card row and
            // refetches the cards. That fetch selects the default card and then loads its balance.
            rlAddCard.setVisibility(View.GONE);
            loadPatientCards();
        }
    }

    //查询就诊卡信息
    private void loadPatientCards() {
        // Reads the logged-in user from the JSON cached under "my_user". The user's id and config
        // field 22 (through getHosExtend) go into the request.
        User my_user = ResponseParser.getGson().fromJson(PreferenceUtils.getString(context, "my_user"), User.class);
        httpUtils.post()
                .url("https://service.example/portal/frontappoint/appointAction_getPatientCardByuserId.do")
                .tag(this)
                .addParams("userId", "" + my_user.id)//登录用户id
                .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))//医院code
                .addParams("isDatabase", "false")
                .addParams("isDefault", "true")//是否默认
                .addParams("isAddCard", getHosExtend()[22])
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(context, "请连接网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply's data is an object whose keys describe a patient as a
                        // comma-separated string and whose values are JSON arrays of cards. Each
                        // key becomes one PatientAndCardBean holding its cards, in the object's
                        // key order.
                        patientCards = new ArrayList<>();
                        String data = ResponseParser.parseDataOrNull(response);
                        if (data != null) {
                            try {
                                JSONObject object = new JSONObject(data);
                                patientCards.clear();
                                Iterator iterator = object.keys();
                                while (iterator.hasNext()) {
                                    PatientAndCardBean patientAndCardBean = new PatientAndCardBean();
                                    String key = (String) iterator.next();
                                    patientAndCardBean.patientStr = key;

                                    JSONArray arr = new JSONArray(ResponseParser.getString(object, key));
                                    for (int i = 0; i < arr.length(); i++) {
                                        CardBean cardBean = new CardBean();
                                        cardBean.HisId = ResponseParser.getString(arr, i, "HisId");
                                        cardBean.CardNo = ResponseParser.getString(arr, i, "CardNo");
                                        cardBean.CardType = ResponseParser.getString(arr, i, "CardType");
                                        patientAndCardBean.cardList.add(cardBean);
                                    }
                                    patientCards.add(patientAndCardBean);
                                }
                                // selectDefaultCard runs only after the whole list is built. A
                                // JSON error skips it, and the list stays partly filled.
                                selectDefaultCard();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // onBefore and onAfter bracket the request with the loading indicator, so
                        // it is hidden after both success and error.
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

    //显示默认就诊人的就诊卡
    private void selectDefaultCard() {
        // Picks the first patient whose key has "true" at index 4 of its comma-split fields and
        // shows that patient's first card. The break means later patients are never checked, and
        // if no key matches, nothing on screen changes.
        for (int j = 0; j < patientCards.size(); j++) {
            if (patientCards.get(j).patientStr != null) {
                String[] strings = patientCards.get(j).patientStr.split(",");
                if (strings != null && strings[4].equals("true")) {
                    // A matching patient with cards supplies the card type, number and HIS id that
                    // loadCardBalance then sends.
                    if (!patientCards.get(j).cardList.isEmpty()) {
                        id_Medical_card.setText(patientCards.get(j).cardList.get(0).CardType);
                        medicalCardNumber.setText(patientCards.get(j).cardList.get(0).CardNo);
                        cardNumber = patientCards.get(j).cardList.get(0).CardNo;
                        hisPatientId = patientCards.get(j).cardList.get(0).HisId;
                        loadCardBalance();
                    } else {

                        // A matching patient without cards shows the no-card text and reveals the
                        // add-card row when config field 22 is "true". With cardNumber null, the
                        // balance then reads 0.00.
                        String hosExtendConfig = PreferenceUtils.getString(context, "hosExtend");
                        if (hosExtendConfig!=null && hosExtendConfig.split(",")!=null && hosExtendConfig.split(",")[22].equals("true"))
                            rlAddCard.setVisibility(View.VISIBLE);
                        cardNumber = null;
                        medicalCardNumber.setText("暂无就诊卡");
                    }
                    loadCardBalance();
                    break;
                }
            }
        }// end for

    }

    //查询卡余额
    private void loadCardBalance() {
        // Queries only when both the patient name and the card number are known. Otherwise the
        // balance shows 0.00 without any request.
        if(patientName!=null && cardNumber !=null){
            if (hisPatientId == null) {
                hisPatientId = "";
            }
            httpUtils.post()
                    .url("https://service.example/portal/frontpay/PaymentAction_getCardYuE.do")
                    .tag(this)
                    .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                    .addParams("PatientHisId", hisPatientId)
                    .addParams("CardNumber", cardNumber)
                    .addParams("PatientName", patientName)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure blanks the balance text instead of showing zero.
                    amountOfMoney.setText("");
                }

                @Override
                public void onResponse(String response, int id) {
                    String data = ResponseParser.parseDataOrNull(response);
                    if (data != null) {
                        // The data is a JSON list of balances, and only the first entry is used.
                        // It is formatted to two decimals through BigDecimal, so a balance of 12.5
                        // is shown as 12.50.
                        List<BalanceBean> balanceBeans = ResponseParser.getGson().fromJson(data, new TypeToken<List<BalanceBean>>() {
                        }.getType());
                        if (balanceBeans != null && !balanceBeans.isEmpty()) {
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            BigDecimal bd = new BigDecimal(balanceBeans.get(0).Balance);
                            String displayBlance = decimalFormat.format(bd);

                            cardBalance = displayBlance;
                            amountOfMoney.setText("余额：￥" + displayBlance);

                            // The refreshed balance, patient and card are set as this activity's
                            // result. The caller gets them when this screen finishes, even after a
                            // patient change or a top-up.
                            Intent intent = new Intent();
                            intent.putExtra("cardBalanceStr", cardBalance);
                            intent.putExtra("patientNameStr", patientName);
                            intent.putExtra("cardNumber", cardNumber);
                            intent.putExtra("hisId", hisPatientId);
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("cardtype", cardType);
                            setResult(RESULT_OK, intent);
                        }
                    } else {
                        // A reply without data shows 0.00 and clears cardBalance. An empty list
                        // leaves both the text and the result unchanged.
                        amountOfMoney.setText("余额：￥0.00");
                        cardBalance = "";
                    }
                }
            });
        }else amountOfMoney.setText("余额：￥0.00");

    }
}
