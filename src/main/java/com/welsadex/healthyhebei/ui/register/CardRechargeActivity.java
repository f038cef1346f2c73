/*
 * Screen for topping up a patient's outpatient card account or inpatient deposit, with the two
 * switched by tabs. Each tab asks its model to look up the patient, and the callbacks
 * onPatientCard/onHospitalizedCard and onBalance/onBalance2 fill the shared patientInfo and the
 * labels. The amount comes either from five fixed tiles or from a free text field capped at 3000,
 * and is kept as a string in rechargeAmount. The recharge button runs submitRecharge, which
 * validates and opens the payment popup; the popup calls createOrder. createOrder posts the order,
 * then either opens an Alipay web screen (request 2) or sends a WeChat PayReq. A WeChat result
 * arrives later as a local broadcast. Both routes end on a success page (request 22), after which
 * the balance is queried again or the screen finishes.
 */
package com.welsadex.healthyhebei.ui.register;

import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.RechargeOrderBeanN;
import com.welsadex.healthyhebei.bean.WeChatBeanN;
import com.welsadex.healthyhebei.model.CardPayParams;
import com.welsadex.healthyhebei.model.GetCardInfoModelBean;
import com.welsadex.healthyhebei.model.HospitalPatientBean;
import com.welsadex.healthyhebei.model.HospitalizedCardModel;
import com.welsadex.healthyhebei.model.PatientCardModel;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.popup.DropDownPopup;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.uitool.CheckMarkDrawable;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * One instance receives the callbacks of both the card model and the hospitalized model. Which
 * view gets refreshed depends on which callback fires, not on currentMode.
 */
public class CardRechargeActivity extends BaseActivity implements PatientCardModel.PatientCardCallback, HospitalizedCardModel.HospitalizedCardCallback {

    @Bind(R.id.tv_patient_name)
    TextView tvPatientName;
    @Bind(R.id.tv_patient_cardtype)
    TextView tvCardType;
    @Bind(R.id.tv_patient_cardno)
    TextView tvCardNumber;
    @Bind(R.id.ll_add_card)
    LinearLayout rlAddCard;//添加卡
    @Bind(R.id.tv_balance)
    TextView tv_balance;//余额
    @Bind(R.id.ll_content_container)
    LinearLayout ll_content_container;//内容
    @Bind(R.id.ll_no_no_tips)
    LinearLayout ll_no_no_tips;//无卡或无住院号提示布局
    @Bind(R.id.recharge)
    TextView recharge;//立即交费按钮
    @Bind(R.id.tv_add)
    TextView tv_add;//添加卡号
    @Bind(R.id.v_add_card)
    View view_add_card;
    @Bind(R.id.tv_medical_card)//就诊卡号
            TextView tv_medical_card;
    @Bind(R.id.tv_inhospital_number)//住院号
            TextView tv_inhospital_number;
    @Bind(R.id.v_card_bottomline)
    View v_card_bottomline;
    @Bind(R.id.v_hp_bottomline)
    View v_hp_bottomline;//住院号下划线
    @Bind(R.id.tv_nocard_tip)
    TextView tv_nocard_tip;//没有添加就诊卡号或住院号后的提示
    @Bind(R.id.sc_container)
    ScrollView sc_container;
    @Bind(R.id.edit_money)
    EditText money;
    @Bind(R.id.v_switch_func)
    View v_switch_func;//门诊缴费 住院缴费功能切换布局
    @Bind(R.id.ll_switch_func)
    LinearLayout ll_switch_func;//门诊缴费 住院缴费功能切换布局

    /**
     * The five fixed-amount tiles. Each click handler greys the previously selected tile and draws
     * a check mark on itself.
     */
    TextView amountTopLeftView;
    TextView amountTopMiddleView;
    TextView amountTopRightView;
    TextView amountBottomLeftView;
    TextView amountBottomMiddleView;
    /**
     * The tile that currently shows the check mark, or null before any tile is tapped. It is kept
     * so the next selection, or focusing the text field, can reset it to the grey frame.
     */
    TextView selectedAmountView;
    LocalBroadcastManager localBroadcastManager;
    ImageView wechatCheckIcon;//微信充值勾勾view
    ImageView alipayCheckIcon;//支付宝勾勾view

    private IWXAPI wxApi;

    /**
     * Read from preferences once, when the activity is constructed. It may be null: initPayType
     * checks for that, and the enable flags in initAmountViews treat null as disabled.
     */
    ExtendBean extendConfig = PreferenceUtils.getExtend();
    /**
     * Taken from the "tag" extra. When it equals "reg_recharge", returning from Alipay or from the
     * success page finishes the screen with RESULT_OK instead of querying the balance again.
     */
    private String rechargeTag;
    boolean outpatientRechargeEnabled;//门诊充值是否开启
    boolean inpatientRechargeEnabled;//住院充值是否开启
    boolean amountPicked;//是否选择固定金额， 否则自己填写
    private int payType = -1;//1为支付宝 2为微信 默认 -1

    PayResultReceiver payResultReceiver;
    PatientCardModel cardPresenter;//当前health平台绑卡的Present
    GetCardInfoModelBean patientCardInfo;//将要充值的患者对象
    /**
     * Request parameters for the active mode, shared by the model callbacks, onActivityResult,
     * submitRecharge and createOrder. Each callback replaces the whole object, while
     * onActivityResult rewrites it field by field.
     */
    CardPayParams patientInfo;//请求参数！！
    /**
     * Set as soon as an order is created. showRechargeSuccess reads it when the WeChat result
     * broadcast arrives, so a success page needs an order created by this instance.
     */
    RechargeOrderBeanN rechargeOrder;
    HospitalPatientBean hospitalPatientBean;//即将充值的住院患者对象
    HospitalizedCardModel hospitalInfoPresenter;//住院号查费的Presenter

    /**
     * modeMedicalCard and modeInpatient mark the active tab in currentMode. modeFour and modeFive
     * serve as request codes for the add-number and add-card screens.
     */
    final int modeMedicalCard = 0;
    final int modeInpatient = 1;
    final int modeThree = 3;
    final int modeFour = 4;
    final int modeFive = 5;
    int currentMode = modeMedicalCard;

    /**
     * "" means the text field has just gained focus, and "0" means the field was cleared.
     * submitRecharge rejects both. While the user is typing, the value can end in "." (for example
     * "25."), which submitRecharge strips before the popup.
     */
    String rechargeAmount = "";//充值总金额

    @Override
    public int getLayoutId() {
        return R.layout.recharge_card_recharge;
    }

    /**
     * From the "srcTag" extra: 1 locks the screen to card mode and 2 locks it to inpatient mode,
     * hiding the tab bar in both cases. Any other value shows both tabs and starts in card mode.
     */
    int sourceTag = -1;

    /**
     * initAmountViews must run before medical_card or inhh_number, because it computes the enable
     * flags those methods read to choose the button's colour and click action.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initAmountViews();

        initPayType();

        initMoneyInput();

        if (getIntent().hasExtra("srcTag")) {
            sourceTag = getIntent().getIntExtra("srcTag", -1);
        }
        if (sourceTag == 1) {
            v_switch_func.setVisibility(View.GONE);
            ll_switch_func.setVisibility(View.GONE);
            medical_card();
        } else if (sourceTag == 2) {
            v_switch_func.setVisibility(View.GONE);
            ll_switch_func.setVisibility(View.GONE);
            inhh_number();
        } else {
            v_switch_func.setVisibility(View.VISIBLE);
            ll_switch_func.setVisibility(View.VISIBLE);
            medical_card();
        }
    }

    /**
     * Chooses a default payment type from the hospital config: with both enabled, 1 (Alipay); with
     * only one enabled, that one. With neither, payType keeps -1. showPayPopup sets it again from
     * the same flags each time it opens.
     */
    private void initPayType() {
        if (extendConfig != null) {
            if (extendConfig.getAliPay() == 0 && extendConfig.getWexinPay() == 1) {
                payType = 2;
            } else if (extendConfig.getAliPay() == 1 && extendConfig.getWexinPay() == 0) {
                payType = 1;
            } else if (extendConfig.getAliPay() == 1 && extendConfig.getWexinPay() == 1) {
                payType = 1;
            }
        } else {
            ToastUtils.showToast(context, "请选择医院");
        }
    }


    /**
     * Sets the title, reads the "tag" extra, derives the two enable flags and wires the amount
     * tiles. It also registers the WeChat result receiver, which onDestroy unregisters.
     */
    private void initAmountViews() {
        setTitleText("缴费充值");
        resetAmountInput();

        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            rechargeTag = intent.getStringExtra("tag");
        }

        outpatientRechargeEnabled = PreferenceUtils.getExtend() != null && 1 == PreferenceUtils.getExtend().getIsMzRecharge();
        inpatientRechargeEnabled = PreferenceUtils.getExtend() != null && 1 == PreferenceUtils.getExtend().getIsZyRechaege();

        amountTopLeftView = (TextView) findViewById(R.id.iv_amout_tl);
        // Giving the scroll container focus first keeps focus off the amount field at start. The
        // field's blue frame and its reset of rechargeAmount therefore wait until the user taps
        // it.
        sc_container.requestFocus();
        sc_container.setFocusableInTouchMode(true);
        // Order matters here: resetAmountInput clears the text field, and that clear runs the
        // TextWatcher, which sets rechargeAmount to "0". The tile's amount is therefore assigned
        // last. Tapping 100 and then 500 greys the 100 tile, checks the 500 tile and leaves
        // rechargeAmount at "500" with the button showing ￥500.
        amountTopLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountPicked = true;
                resetAmountInput();
                recharge.setText("￥100  立即充值");
                if ((selectedAmountView != null) && (selectedAmountView != amountTopLeftView)) {
                    selectedAmountView.setBackgroundResource(R.drawable.shape_frame_grey_small_corner);
                }
                selectedAmountView = amountTopLeftView;

                amountTopLeftView.setBackground(new CheckMarkDrawable(CardRechargeActivity.this));
                rechargeAmount = "100";
            }
        });

        // Same sequence as the 100 tile, with 500 as the amount.
        amountTopMiddleView = (TextView) findViewById(R.id.iv_amout_tm);
        amountTopMiddleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountPicked = true;
                resetAmountInput();
                recharge.setText("￥500  立即充值");
                if ((selectedAmountView != null) && (selectedAmountView != amountTopMiddleView)) {
                    selectedAmountView.setBackgroundResource(R.drawable.shape_frame_grey_small_corner);
                }
                selectedAmountView = amountTopMiddleView;

                amountTopMiddleView.setBackground(new CheckMarkDrawable(CardRechargeActivity.this));
                rechargeAmount = "500";
            }
        });

        // Same sequence as the 100 tile, with 1000 as the amount.
        amountTopRightView = (TextView) findViewById(R.id.iv_amout_tr);
        amountTopRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountPicked = true;
                resetAmountInput();
                recharge.setText("￥1000  立即充值");
                if ((selectedAmountView != null) && (selectedAmountView != amountTopRightView)) {
                    selectedAmountView.setBackgroundResource(R.drawable.shape_frame_grey_small_corner);
                }
                selectedAmountView = amountTopRightView;

                amountTopRightView.setBackground(new CheckMarkDrawable(CardRechargeActivity.this));
                rechargeAmount = "1000";
            }
        });

        // Same sequence as the 100 tile, with 1500 as the amount.
        amountBottomLeftView = (TextView) findViewById(R.id.iv_amout_bl);
        amountBottomLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountPicked = true;

                resetAmountInput();
                recharge.setText("￥1500  立即充值");
                if ((selectedAmountView != null) && (selectedAmountView != amountBottomLeftView)) {
                    selectedAmountView.setBackgroundResource(R.drawable.shape_frame_grey_small_corner);
                }
                selectedAmountView = amountBottomLeftView;

                amountBottomLeftView.setBackground(new CheckMarkDrawable(CardRechargeActivity.this));
                rechargeAmount = "1500";
            }
        });

        // Same sequence as the 100 tile, with 2000 as the amount.
        amountBottomMiddleView = (TextView) findViewById(R.id.iv_amout_bm);
        amountBottomMiddleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountPicked = true;
                resetAmountInput();
                recharge.setText("￥2000  立即充值");
                if ((selectedAmountView != null) && (selectedAmountView != amountBottomMiddleView)) {
                    selectedAmountView.setBackgroundResource(R.drawable.shape_frame_grey_small_corner);
                }
                selectedAmountView = amountBottomMiddleView;

                amountBottomMiddleView.setBackground(new CheckMarkDrawable(CardRechargeActivity.this));
                rechargeAmount = "2000";
            }
        });

        // Only local broadcasts with the action "wechatpay_recharge" reach PayResultReceiver,
        // which opens the success page.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatpay_recharge");
        localBroadcastManager.registerReceiver(payResultReceiver, filter);
    }

    /**
     * Makes the free amount field the other source of rechargeAmount, next to the tiles. Focus
     * switches away from any tile, and each edit is checked against two decimals and a cap of
     * 3000.
     */
    private void initMoneyInput() {
        money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus greys the selected tile and empties rechargeAmount, so a tile
                // amount no longer applies. The field's own text then sets the amount through the
                // watcher below. Losing focus restores the hint.
                money.setBackgroundResource(hasFocus ? R.drawable.shape_frame_blue_small_corner : R.drawable.shape_frame_grey_small_corner);
                if (hasFocus) {
                    if (selectedAmountView != null)
                        selectedAmountView.setBackgroundResource(R.drawable.shape_frame_grey_small_corner);
                    recharge.setText("立即充值");
                    rechargeAmount = "";
                    money.setHint("");
                } else {
                    money.setHint("其他金额");
                }
            }
        });

        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside afterTextChanged runs this watcher again on the new text, so
                // every truncation below is checked once more before the outer call continues.
                String tmp = s.toString();
                if (s.length() > 0) {
                    if (tmp.contains(".")) {//只考虑带有小数的状况
                        // A lone "." becomes "0.". The nested run sets rechargeAmount to "0." and
                        // shows ￥0. on the button. After it returns, this branch overwrites the
                        // amount with "0" and resets the button text.
                        if (s.length() == 1) {//只输入.
                            money.setText("0.");
                            money.setSelection(money.getText().length());
                            rechargeAmount = "0";
                            recharge.setText("立即充值");
                            return;
                        }
                        // More than two digits after the point keeps only two. For "12.345", 6 - 2
                        // = 4 > 3, so the text becomes "12.34".
                        if (tmp.length() - tmp.indexOf(".") > 3) {//小数点后面如果有超过2位了，去掉最后一位
                            rechargeAmount = tmp.substring(0, tmp.indexOf(".") + 3);
                            money.setText(rechargeAmount);
                            money.setSelection(rechargeAmount.length());
                            if (Double.parseDouble(rechargeAmount) > 3000) {
                                rechargeAmount = tmp.substring(0, rechargeAmount.length() - 1);
                                money.setText(rechargeAmount);
                                money.setSelection(rechargeAmount.length());
                                ToastUtils.showToast(CardRechargeActivity.this, "最大充值金额3000元");
                            }
                        } else {
                            //核对大小
                            if (Double.parseDouble(tmp) > 3000) {
                                rechargeAmount = tmp.substring(0, tmp.length() - 1);
                                money.setText(rechargeAmount);
                                money.setSelection(rechargeAmount.length());
                                ToastUtils.showToast(CardRechargeActivity.this, "最大充值金额3000元");
                            } else {
                                rechargeAmount = tmp;
                            }
                        }
                        recharge.setText("￥" + rechargeAmount + "  立即充值");
                    } else {//不带小数点，限制最大金额3000元
                        // Whole amounts over 3000 lose their last digit, so typing "3001" leaves
                        // "300" and shows the limit toast. A pasted "30001" becomes "3000", and
                        // the nested run accepts it.
                        if (Double.parseDouble(tmp) > 3000) {
                            rechargeAmount = tmp.substring(0, tmp.length() - 1);
                            money.setText(rechargeAmount);
                            money.setSelection(rechargeAmount.length());
                            ToastUtils.showToast(CardRechargeActivity.this, "最大充值金额3000元");
                        } else {
                            rechargeAmount = tmp;
                        }
                        recharge.setText("￥" + rechargeAmount + "  立即充值");
                    }
                } else {
                    // An empty field, for example after resetAmountInput, sets rechargeAmount to
                    // "0", which submitRecharge rejects.
                    rechargeAmount = "0";
                    recharge.setText("立即充值");
                }
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: parameters loaded,
     * patient known, HIS id and card number present (the "暂无就诊卡号" text counts as no card), serial
     * number not null, then a positive amount. The inpatient path stores "" as its card number and
     * the card path stores "" as its serial number, so both pass the null checks.
     */
    void submitRecharge() {
        if (patientInfo == null) {
            ToastUtils.showToastSafe(context, "获取信息失败");
            return;
        }
        if (patientInfo.patientId == null || patientInfo.patientName == null) {
            ToastUtils.showToastSafe(context, "暂无就诊人");
            return;
        }
        if (patientInfo.hisId == null || patientInfo.cardNum == null || patientInfo.cardNum.equals("暂无就诊卡号")) {
            ToastUtils.showToastSafe(context, "该医院暂不支持无卡充值");
            return;
        }

        if (patientInfo.hospitalizedSerialNum == null) {
            ToastUtils.showToastSafe(context, "该医院暂不支持无住院序列号充值");
            return;
        }

        if (TextUtils.isEmpty(rechargeAmount)) {
            ToastUtils.showToastSafe(context, "请输入充值金额");
            return;
        }

        // rechargeAmount is non-empty here, but "0" and "0." parse to 0 and are rejected.
        double amout = Double.parseDouble(rechargeAmount);
        if (amout <= 0) {
            ToastUtils.showToastSafe(context, "请输入充值金额");
            return;
        }
        // Strips a trailing point so the popup and the order show "25" rather than "25.".
        if (rechargeAmount.endsWith(".")) {
            rechargeAmount = rechargeAmount.substring(0, rechargeAmount.length() - 1);
        }

        showPayPopup();
    }

    /**
     * Posts the order for the active patient type, then starts payment with the given type (1 for
     * Alipay, anything else for WeChat). patientType "1" comes from the card path and sends
     * cardNum. Any other value sends hospitalizedSerialNum. The hospital code comes from
     * preferences, with "0" when none is stored.
     */
    private void createOrder(final int type) {
        //就诊人信息
        if ("1".equals(patientInfo.patientType)) {
            showLoading();
            buildPostRequest("hebHealthyApp.web.recharge.createRechargeOrder",
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                    "patientId", patientInfo.patientId,
                    "patientType", patientInfo.patientType,
                    "patientHisId", patientInfo.hisId,
                    "cardNum", patientInfo.cardNum,
                    "payMoney", rechargeAmount,
                    "clientType", "2",
                    "source", "0")
                    .execute(new JsonResponseCallback<BBean<RechargeOrderBeanN>>() {
                        @Override
                        public void onSuccess(Response<BBean<RechargeOrderBeanN>> result) {
                            final RechargeOrderBeanN data = result.body().data;
                            // Kept for showRechargeSuccess, which builds the success page from
                            // this order once the WeChat result broadcast arrives.
                            rechargeOrder = data;
                            final String orderNo = data.getOrderNo();
                            // Alipay path: a second request turns the order number into form data.
                            // AliPayWeb2NativeActivity shows it and is started with request code
                            // 2, which onActivityResult handles by finishing or by querying the
                            // balance again.
                            if (type == 1) {
                                buildPostRequest("hebHealthyApp.web.pay.alipayWapPay",
                                        "orderNo", orderNo)
                                        .execute(new JsonResponseCallback<BBean<String>>() {
                                            @Override
                                            public void onSuccess(Response<BBean<String>> result) {
                                                hideLoading();
                                                String formData = result.body().data;
                                                Intent intent = new Intent(context, AliPayWeb2NativeActivity.class);
                                                intent.putExtra("title", "就诊卡充值");
                                                intent.putExtra("formData", formData);
                                                intent.putExtra("bean", data);//传递订单数据
                                                intent.putExtra("total_amount", data.getOrderFee());
                                                intent.putExtra("out_trade_no", data.getOrderNo());
                                                intent.putExtra("timestamp", data.getOrderTime());
                                                startActivityForResult(intent, 2);
                                            }
                                        });
                            } else {
                                // WeChat path: the installed-app check comes before any further
                                // request. The loading indicator is hidden before returning, so it
                                // does not stay on screen.
                                if (!WXAPIFactory.createWXAPI(CardRechargeActivity.this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
                                    hideLoading();
                                    showToast("请安装微信APP");
                                    return;
                                }
                                // The API instance is created and registered before the prepay
                                // request, so wxApi is ready when sendReq runs in the callback.
                                wxApi = WXAPIFactory.createWXAPI(CardRechargeActivity.this, "YOUR_WECHAT_APP_ID", true);
                                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                                showToast("获取订单中...");
                                buildPostRequest("hebHealthyApp.web.pay.wechatChargeByOrderNo",
                                        "orderNo", orderNo,
                                        "wxPayType", "APP",
                                        "wxPayServiceType", "2")
                                        .execute(new JsonResponseCallback<BBean<WeChatBeanN>>() {
                                            @Override
                                            public void onSuccess(Response<BBean<WeChatBeanN>> result) {
                                                hideLoading();
                                                WeChatBeanN data = result.body().data;
                                                if (data != null) {
                                                    // Copies the prepay fields returned by the server
                                                    // into the SDK request. extData carries the order
                                                    // number so it comes back with the payment result.
                                                    PayReq req = new PayReq();
                                                    req.appId = data.getAppid();
                                                    req.partnerId = data.getPartnerid();
                                                    req.prepayId = data.getPrepayid();
                                                    req.packageValue = data.getPackage_();
                                                    req.nonceStr = data.getNoncestr();
                                                    req.timeStamp = data.getTimestamp();
                                                    req.sign = data.getSign();
                                                    req.extData = orderNo;
                                                    // Writes a marker under the "orderNo" preference key
                                                    // just before handing off to WeChat.
                                                    PreferenceUtils.putString(context, "orderNo", "rechargepay");
                                                    wxApi.sendReq(req);
                                                } else {
                                                    showToast("返回信息错误");
                                                }
                                            }

                                            @Override
                                            public void onError(Response<BBean<WeChatBeanN>> result) {
                                                super.onError(result);
                                            }
                                        });
                            }
                        }
                    });
        } else {
            //住院人信息
            showLoading();
            // Inpatient path: the same flow as above, except that it sends hospitalizedSerialNum
            // instead of cardNum and titles the Alipay screen as a deposit top-up.
            buildPostRequest("hebHealthyApp.web.recharge.createRechargeOrder",
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                    "patientId", patientInfo.patientId,
                    "patientType", patientInfo.patientType,
                    "patientHisId", patientInfo.hisId,
                    "hospitalizedSerialNum", patientInfo.hospitalizedSerialNum,
                    "payMoney", rechargeAmount,
                    "clientType", "2",
                    "source", "0")
                    .execute(new JsonResponseCallback<BBean<RechargeOrderBeanN>>() {
                        @Override
                        public void onSuccess(Response<BBean<RechargeOrderBeanN>> result) {
                            final RechargeOrderBeanN data = result.body().data;
                            rechargeOrder = data;
                            final String orderNo = data.getOrderNo();
                            if (type == 1) {
                                buildPostRequest("hebHealthyApp.web.pay.alipayWapPay",
                                        "orderNo", orderNo)
                                        .execute(new JsonResponseCallback<BBean<String>>() {
                                            @Override
                                            public void onSuccess(Response<BBean<String>> result) {
                                                hideLoading();
                                                String formData = result.body().data;
                                                Intent intent = new Intent(context, AliPayWeb2NativeActivity.class);
                                                intent.putExtra("title", "住院预交金充值");
                                                intent.putExtra("formData", formData);
                                                intent.putExtra("bean", data);//传递订单数据
                                                intent.putExtra("total_amount", data.getOrderFee());
                                                intent.putExtra("out_trade_no", data.getOrderNo());
                                                intent.putExtra("timestamp", data.getOrderTime());
                                                startActivityForResult(intent, 2);
                                            }
                                        });
                            } else {
                                if (!WXAPIFactory.createWXAPI(CardRechargeActivity.this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
                                    hideLoading();
                                    showToast("请安装微信APP");
                                    return;
                                }
                                wxApi = WXAPIFactory.createWXAPI(CardRechargeActivity.this, "YOUR_WECHAT_APP_ID", true);
                                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                                showToast("获取订单中...");
                                buildPostRequest("hebHealthyApp.web.pay.wechatChargeByOrderNo",
                                        "orderNo", orderNo,
                                        "wxPayType", "APP",
                                        "wxPayServiceType", "2")
                                        .execute(new JsonResponseCallback<BBean<WeChatBeanN>>() {
                                            @Override
                                            public void onSuccess(Response<BBean<WeChatBeanN>> result) {
                                                hideLoading();
                                                WeChatBeanN data = result.body().data;
                                                if (data != null) {
                                                    PayReq req = new PayReq();
                                                    req.appId = data.getAppid();
                                                    req.partnerId = data.getPartnerid();
                                                    req.prepayId = data.getPrepayid();
                                                    req.packageValue = data.getPackage_();
                                                    req.nonceStr = data.getNoncestr();
                                                    req.timeStamp = data.getTimestamp();
                                                    req.sign = data.getSign();
                                                    req.extData = orderNo;
                                                    PreferenceUtils.putString(context, "orderNo", "rechargepay");
                                                    wxApi.sendReq(req);
                                                } else {
                                                    showToast("返回信息错误");
                                                }
                                            }

                                            @Override
                                            public void onError(Response<BBean<WeChatBeanN>> result) {
                                                super.onError(result);
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * Opens the add-card screen (request modeFive) or the add-number screen (request modeFour) for
     * the loaded patient. This code makes the row visible only in the no-number branch of
     * refreshCardView or refreshHospitalView, where the matching bean is non-null.
     */
    @OnClick(R.id.ll_add_card)
    void toAddCard() {
        if (currentMode == modeMedicalCard) {
            Intent intent = AddCardActivity.createIntent(context, patientCardInfo.patientId, null, patientCardInfo.patientNameStr);
            startActivityForResult(intent, modeFive);
        } else {
            Intent intent = AddHosNumberActivity.createIntent(context, 1, hospitalPatientBean.patientId, hospitalPatientBean.patientName);
            startActivityForResult(intent, modeFour);
        }
    }

    /**
     * Opens the patient chooser with request code 0 in card mode or 1 in inpatient mode.
     * onActivityResult uses that code to decide which bean and which parameters to rebuild.
     */
    @OnClick(R.id.iv_change_patient)
    void toPatients() {
        if (currentMode == modeMedicalCard) {
            Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
            intent.putExtra("mark", 2);
            startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
            intent.putExtra("mark", 9);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Request codes: 0 and 1 are patient choices, modeFive is add-card, 2 is the Alipay return,
     * modeFour is add-number and 22 is the success page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Missing extras fall back to safe values: the card label to a string resource, and the
        // card number, patient id and person code to "". A given cardType gets a trailing space
        // appended.
        if (requestCode == 0) {// 患者
            if (data != null) {
                if (patientCardInfo == null)
                    patientCardInfo = new GetCardInfoModelBean();
                patientCardInfo.patientNameStr = data.getStringExtra("patientName");
                if (data.getStringExtra("cardType") != null) {
                    patientCardInfo.cardType = data.getStringExtra("cardType") + " ";
                } else {
                    patientCardInfo.cardType = getResources().getString(R.string.medical_card_number);
                }
                if (data.getStringExtra("cardNumber") != null) {
                    patientCardInfo.cardNo = data.getStringExtra("cardNumber");
                } else {
                    patientCardInfo.cardNo = "";
                }
                patientCardInfo.hisId = data.getStringExtra("hisId");
                patientCardInfo.sex = data.getStringExtra("sex");
                if (data.getStringExtra("patientId") != null) {
                    patientCardInfo.patientId = data.getStringExtra("patientId");
                } else {
                    patientCardInfo.patientId = "";
                }
                if (data.getStringExtra("personCode") != null) {
                    patientCardInfo.personCode = data.getStringExtra("personCode");
                } else {
                    patientCardInfo.personCode = "";
                }
                // The view is refreshed first, then patientInfo is rebuilt as a card payment, and
                // finally the balance is queried. The serial number is set to "" rather than null
                // so that submitRecharge's serial check does not block a card top-up.
                refreshCardView();
                if (patientInfo == null) patientInfo = new CardPayParams();
                patientInfo.patientId = patientCardInfo.patientId;
                patientInfo.patientName = patientCardInfo.patientNameStr;
                patientInfo.patientType = "1";
                patientInfo.rechargeTitle = "就诊卡充值";
                patientInfo.hisId = patientCardInfo.hisId;
                patientInfo.cardNum = patientCardInfo.cardNo;
                //无住院序列号
                patientInfo.liveNumber = "";
                patientInfo.hospitalizedSerialNum = "";
                patientInfo.areaType = "1";

                cardPresenter.queryCardBalance(this, patientCardInfo, true);
            }
        } else if (requestCode == 1) {//住院
            // Inpatient choice: the serial number comes from the "MedicalRecords" extra. cardNum
            // is set to "" so submitRecharge's null check on it passes.
            if (data != null) {
                if (hospitalPatientBean == null)
                    hospitalPatientBean = new HospitalPatientBean();
                hospitalPatientBean.patientName = data.getStringExtra("patientName");
                hospitalPatientBean.patientId = data.getStringExtra("patientId");
                hospitalPatientBean.personCode = data.getStringExtra("personCode");
                hospitalPatientBean.hisId = data.getStringExtra("hisId");
                hospitalPatientBean.liveNumber = data.getStringExtra("liveNumber");
                hospitalPatientBean.medicalRecords = data.getStringExtra("MedicalRecords");
                hospitalPatientBean.sex = data.getStringExtra("sex");

                refreshHospitalView();
                if (patientInfo == null) patientInfo = new CardPayParams();
                patientInfo.patientId = hospitalPatientBean.patientId;
                patientInfo.patientName = hospitalPatientBean.patientName;
                patientInfo.patientType = "2";
                patientInfo.rechargeTitle = "住院预交金充值";
                patientInfo.hisId = hospitalPatientBean.hisId;
                patientInfo.cardNum = "";
                patientInfo.liveNumber = hospitalPatientBean.liveNumber;
                patientInfo.hospitalizedSerialNum = hospitalPatientBean.medicalRecords;
                patientInfo.areaType = "1";

                hospitalInfoPresenter.queryHospitalizedBalance(this, hospitalPatientBean, true);
            }
        } else if (requestCode == modeFive) {//添加就诊卡
            // Only result code 11 counts as a card added. Any other result leaves the screen
            // unchanged.
            switch (resultCode) {
                case 11:
                    rlAddCard.setVisibility(View.GONE);
                    view_add_card.setVisibility(View.GONE);
                    if (cardPresenter != null)
                        cardPresenter.queryPatientCard(this, true, false);//添加完成之后查询就诊卡
                    break;
            }
        } else if (requestCode == 2) {//支付宝充值回调
            // Handled whatever the result code, because the web screen's result is not inspected
            // here.
            if ("reg_recharge".equals(rechargeTag)) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            if (currentMode == modeMedicalCard) {
                cardPresenter.queryCardBalance(this, patientCardInfo, true);
            } else {
                hospitalInfoPresenter.queryHospitalizedBalance(this, hospitalPatientBean, true);
            }
        } else if (requestCode == modeFour) {//添加住院号
            // Any result from the add-number screen hides the add row and queries the hospitalized
            // card again.
            rlAddCard.setVisibility(View.GONE);
            view_add_card.setVisibility(View.GONE);

            if (hospitalInfoPresenter != null) {
                hospitalInfoPresenter.queryHospitalizedCard(this, true, false);
            }
        } else if (requestCode == 22) {
            //充值成功页面返回
            if ("reg_recharge".equals(rechargeTag)) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            if (currentMode == modeMedicalCard) {
                cardPresenter.queryCardBalance(this, patientCardInfo, true);
            } else {
                hospitalInfoPresenter.queryHospitalizedBalance(this, hospitalPatientBean, true);
            }
        }
    }

    /**
     * Handles the popup's Alipay row, WeChat row and pay button. A row click moves the check icon
     * and sets payType. The pay button dismisses the popup and calls createOrder with that type,
     * or toasts and leaves the popup open when payType is still -1.
     */
    class PayChoiceClickListener implements View.OnClickListener {

        /**
         * The popup reference captured when this listener was built. Each clickable view has its
         * own listener instance.
         */
        DropDownPopup popupDialog;

        public PayChoiceClickListener(DropDownPopup dialog) {
            this.popupDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_alipay:
                    wechatCheckIcon.setVisibility(View.GONE);
                    alipayCheckIcon.setVisibility(View.VISIBLE);
                    payType = 1;
                    break;
                case R.id.rl_card_recharge_wei_xin:
                    wechatCheckIcon.setVisibility(View.VISIBLE);
                    alipayCheckIcon.setVisibility(View.GONE);
                    payType = 2;
                    break;
                case R.id.tv_topay:
                    if (1 == payType) {
                        // Dismissing before ordering removes the panel before the loading state
                        // appears. Nulling the reference stops a later click on this listener from
                        // dismissing again.
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                            popupDialog = null;
                        }
                        createOrder(1);
                    } else if (payType == 2) {
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                            popupDialog = null;
                        }
                        createOrder(2);
                    } else {
                        ToastUtils.showToast(CardRechargeActivity.this, "请选择支付方式");
                        return;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears focus from the amount field before the activity is torn down. The receiver is
        // unregistered afterwards, because it was registered in initAmountViews.
        money.clearFocus();
        super.onDestroy();
        if (payResultReceiver != null)
            localBroadcastManager.unregisterReceiver(payResultReceiver);
    }

    /**
     * Every broadcast delivered here opens the success page, using the order stored by
     * createOrder.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRechargeSuccess();
        }
    }

    /**
     * Hides the keyboard before leaving, so it does not stay open over the previous screen.
     */
    @Override
    public void Back(View view) {
        hideKeyboard();
        super.Back(view);
    }

    /**
     * Uses the amount field's window token, which works whichever view currently holds focus in
     * this window.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(money.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds the payment panel from the hospital config: both methods shown with Alipay checked,
     * or only the enabled one shown and checked. With neither enabled, both rows and dividers are
     * hidden and payType keeps its previous value.
     */
    private void showPayPopup() {
        View view = getLayoutInflater().inflate(R.layout.rechargepay_bottompop, null);
        alipayCheckIcon = (ImageView) view.findViewById(R.id.iv_choose_alipay);
        wechatCheckIcon = (ImageView) view.findViewById(R.id.iv_choose_weixin);
        if (extendConfig.getWexinPay() == 1 && extendConfig.getAliPay() == 1) {
            alipayCheckIcon.setVisibility(View.VISIBLE);
            payType = 1;
        } else if (extendConfig.getWexinPay() == 0 && extendConfig.getAliPay() == 1) {
            view.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.GONE);
            view.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.GONE);
            alipayCheckIcon.setVisibility(View.VISIBLE);
            payType = 1;
        } else if (extendConfig.getWexinPay() == 1 && extendConfig.getAliPay() == 0) {
            view.findViewById(R.id.rl_alipay).setVisibility(View.GONE);
            view.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);
            wechatCheckIcon.setVisibility(View.VISIBLE);
            payType = 2;
        } else {
            view.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.GONE);
            view.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.GONE);
            view.findViewById(R.id.rl_alipay).setVisibility(View.GONE);
            view.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);
        }
        View areaBorderView = view.findViewById(R.id.ll_area_border);
        View containerView = view.findViewById(R.id.ll_container);
        // Measuring with UNSPECIFIED specs before layout gives the panel's natural height. That
        // height is the start offset for translationY, so the panel slides up from fully below
        // over 300 ms.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        containerView.measure(width, height);

        PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat(
                "translationY", containerView.getMeasuredHeight(), 0f);
        final DropDownPopup.Builder popupBuilder = new DropDownPopup.Builder(this)
                .setAnchorView(view)
                .setAnimation(pvhTY, containerView,
                        300);
        popupBuilder.show(findViewById(R.id.anchor_pop));

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropDownPopup popup = popupBuilder.getPopupWindow();
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
        // These listeners are created after show(), so each captures the popup window that
        // getPopupWindow returns at that point.
        view.findViewById(R.id.rl_alipay).setOnClickListener(new PayChoiceClickListener(popupBuilder.getPopupWindow()));
        view.findViewById(R.id.rl_card_recharge_wei_xin).setOnClickListener(new PayChoiceClickListener(popupBuilder.getPopupWindow()));

        // A tap on the area around the panel closes it without starting any payment.
        areaBorderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropDownPopup popup = popupBuilder.getPopupWindow();
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });

        TextView tvNext = (TextView) view.findViewById(R.id.tv_topay);
        tvNext.setOnClickListener(new PayChoiceClickListener(popupBuilder.getPopupWindow()));
        // The label shows the amount after submitRecharge has stripped any trailing point.
        tvNext.setText("确认支付￥" + rechargeAmount);
    }

    /**
     * Replaces both the bean and patientInfo. This restores the cardNum that medical_card cleared,
     * so submitRecharge can pass again.
     */
    @Override
    public void onPatientCard(GetCardInfoModelBean res, CardPayParams patientInfo) {
        patientCardInfo = res;
        this.patientInfo = patientInfo;
        refreshCardView();
    }

    @Override
    public void onHospitalizedCard(HospitalPatientBean patient, CardPayParams patientInfo) {
        hospitalPatientBean = patient;
        this.patientInfo = patientInfo;
        refreshHospitalView();
    }

    /**
     * Shows the balance only when a card patient is loaded. An empty balance, or no card patient,
     * shows "暂无".
     */
    @Override
    public void onBalance2(String balance) {
        if (TextUtils.isEmpty(balance)) {
            tv_balance.setText("余    额:  暂无");
        } else {
            tv_balance.setText(patientCardInfo != null ? "余    额:  " + balance : "余    额:  暂无");
        }
    }

    /**
     * Counterpart for the inpatient view: shows the balance only when hospitalPatientBean is
     * loaded.
     */
    @Override
    public void onBalance(String balance) {
        if (TextUtils.isEmpty(balance)) {
            tv_balance.setText("余    额:  暂无");
        } else {
            tv_balance.setText(hospitalPatientBean != null ? "余    额:  " + balance : "余    额:  暂无");
        }
    }

    /**
     * 总是重置金额的输入
     */
    private void resetAmountInput() {
        // Clearing the text runs the TextWatcher, which sets rechargeAmount to "0", so callers
        // must set their own amount afterwards. The keyboard is hidden even when the field is
        // absent.
        if (money != null) {
            money.getText().clear();
            money.clearFocus();
            money.setSelected(false);
        }
        hideKeyboard();
    }

    /**
     * Switches to card mode. Clearing cardNum makes submitRecharge refuse until onPatientCard
     * delivers fresh parameters, so a value from the other tab cannot be submitted meanwhile.
     */
    @OnClick(R.id.tv_medical_card)
    void medical_card() {
        currentMode = modeMedicalCard;
        if (patientInfo != null)
            patientInfo.cardNum = null;
        tv_balance.setText("余    额:  ");
        tvCardType.setText("就诊卡号:  ");
        tvCardNumber.setText("");
        v_card_bottomline.setVisibility(View.VISIBLE);
        v_hp_bottomline.setVisibility(View.INVISIBLE);
        tv_medical_card.setTextColor(getResources().getColor(R.color.text_blue));
        tv_inhospital_number.setBackgroundResource(0);
        tv_inhospital_number.setTextColor(getResources().getColor(R.color.text_light_grey));
        // The model is created on the first switch and reused by later switches and by
        // onActivityResult.
        if (cardPresenter == null) {
            cardPresenter = new PatientCardModel(this);
        }
        cardPresenter.queryPatientCard(this, true, false);

        // When card top-up is closed for the hospital, the button turns grey and its click only
        // shows a toast. The early return skips wiring submitRecharge.
        if (!outpatientRechargeEnabled) {
            recharge.setBackgroundResource(R.drawable.shape_greybtn_corner);
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(context, "该医院暂未开放就诊卡充值");
                }
            });
            return;
        }
        recharge.setBackgroundResource(R.drawable.shape_bluebtn_corner);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecharge();
            }
        });
    }

    /**
     * Switches to inpatient mode. It nulls the serial number for the same reason medical_card
     * nulls cardNum, and wires the button by inpatientRechargeEnabled.
     */
    @OnClick(R.id.tv_inhospital_number)
    void inhh_number() {
        currentMode = modeInpatient;
        if (patientInfo != null)
            patientInfo.hospitalizedSerialNum = null;
        tv_balance.setText("余    额:  ");
        tvCardType.setText("住院序列号:  ");
        tvCardNumber.setText("");
        v_card_bottomline.setVisibility(View.INVISIBLE);
        v_hp_bottomline.setVisibility(View.VISIBLE);
        tv_medical_card.setBackgroundResource(0);
        tv_medical_card.setTextColor(getResources().getColor(R.color.text_light_grey));
        tv_inhospital_number.setTextColor(getResources().getColor(R.color.text_blue));
        if (hospitalInfoPresenter == null)
            hospitalInfoPresenter = new HospitalizedCardModel(this);
        hospitalInfoPresenter.queryHospitalizedCard(this, true, false);

        if (!inpatientRechargeEnabled) {
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(context, "该医院暂未开放住院预缴金充值");
                }
            });
            recharge.setBackgroundResource(R.drawable.shape_greybtn_corner);
        } else {
            recharge.setBackgroundResource(R.drawable.shape_bluebtn_corner);
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRecharge();
                }
            });
        }
    }

    /**
     * Fills the patient row from patientCardInfo. With a card number, it shows the content and the
     * button. Without one, it shows the no-card tip, hides the button and offers the add row only
     * when canBindCard is true. A null bean counts as a load failure.
     */
    private void refreshCardView() {
        if (patientCardInfo != null) {
            tvPatientName.setText(patientCardInfo.patientNameStr);
            tvCardType.setText(patientCardInfo.cardType + ": ");//就诊卡号
            // The literal text "null" is treated like an empty number.
            if (!TextUtils.isEmpty(patientCardInfo.cardNo) && !"null".equals(patientCardInfo.cardNo)) {
                tvCardNumber.setText(patientCardInfo.cardNo);//卡号
                rlAddCard.setVisibility(View.GONE);
                view_add_card.setVisibility(View.GONE);

                ll_content_container.setVisibility(View.VISIBLE);
                ll_no_no_tips.setVisibility(View.GONE);
                recharge.setVisibility(View.VISIBLE);
            } else {//没有 就诊卡号
                ll_content_container.setVisibility(View.GONE);
                ll_no_no_tips.setVisibility(View.VISIBLE);
                recharge.setVisibility(View.GONE);
                tv_nocard_tip.setText("您暂时没有就诊卡，不能办理充值缴费等业务，请在办理就诊卡之后进行充值缴费");
                // Nulled so that anything read later from this bean sees no card rather than "" or
                // "null".
                patientCardInfo.cardNo = null;
                tvCardType.setText("就诊卡:  暂无");
                tv_balance.setText("余    额:  暂无");
                tvCardNumber.setText("");
                if (patientCardInfo.canBindCard) {
                    tv_add.setText("添加就诊卡");
                    rlAddCard.setVisibility(View.VISIBLE);
                    view_add_card.setVisibility(View.VISIBLE);
                } else {
                    rlAddCard.setVisibility(View.GONE);
                    view_add_card.setVisibility(View.GONE);
                }
            }
            setPatientAvatarByCode(patientCardInfo.patientNameStr, patientCardInfo.sex);
        } else {
            showLoadFailed();
        }
    }

    /**
     * Same logic as refreshCardView, keyed on medicalRecords and canBindNumber. The tip text
     * includes the patient's name.
     */
    private void refreshHospitalView() {
        if (hospitalPatientBean != null) {
            tvPatientName.setText(hospitalPatientBean.patientName);
            tvCardType.setText("住院序列号: ");
            if (!TextUtils.isEmpty(hospitalPatientBean.medicalRecords) && !"null".equals(hospitalPatientBean.medicalRecords)) {
                tvCardNumber.setText(hospitalPatientBean.medicalRecords);//住院号！！
                rlAddCard.setVisibility(View.GONE);
                view_add_card.setVisibility(View.GONE);

                ll_content_container.setVisibility(View.VISIBLE);
                ll_no_no_tips.setVisibility(View.GONE);
                recharge.setVisibility(View.VISIBLE);
            } else {//没有 住院号
                ll_content_container.setVisibility(View.GONE);
                ll_no_no_tips.setVisibility(View.VISIBLE);
                recharge.setVisibility(View.GONE);
                tv_nocard_tip.setText("未检测到" + hospitalPatientBean.patientName + "的住院号，请确认个人信息或到院办理住院后进行查询");
                hospitalPatientBean.medicalRecords = null;
                tvCardType.setText("住院号:  暂无");
                tv_balance.setText("余    额:  暂无");
                tvCardNumber.setText("");
                if (hospitalPatientBean.canBindNumber) {
                    tv_add.setText("添加住院号");
                    rlAddCard.setVisibility(View.VISIBLE);
                    view_add_card.setVisibility(View.VISIBLE);
                } else {
                    rlAddCard.setVisibility(View.GONE);
                    view_add_card.setVisibility(View.GONE);
                }
            }
            setPatientAvatarByCode(hospitalPatientBean.patientName, hospitalPatientBean.sex);
        } else {
            showLoadFailed();
        }
    }

    private void showLoadFailed() {
        // Skipped while the activity is finishing, so no labels are changed and no toast appears
        // as it closes.
        if (!isFinishing()) {
            tvPatientName.setText("");
            tvCardType.setText("");
            tvCardNumber.setText("");
            ToastUtils.showToast(CardRechargeActivity.this, "获取信息失败");
        }
    }

    /**
     * Builds the success-page address from the stored order's fee, creation date and order number.
     * The page opens with request code 22, so onActivityResult can finish or query the balance
     * again when it closes.
     */
    private void showRechargeSuccess() {
        Log.e("rechageSuccess", "rechageSuccess");
        String url = String.format("https://portal.example/zt/jsp/microweb-3/recharge/alipay_recharge_success.jsp?total_amount=%s&timestamp=%s&out_trade_no=%s",
                rechargeOrder.getOrderFee(), rechargeOrder.getCreatDate(), rechargeOrder.getOrderNo());
        Intent intent = new Intent(this, CardRechargeSuccessActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 22);
    }
}
