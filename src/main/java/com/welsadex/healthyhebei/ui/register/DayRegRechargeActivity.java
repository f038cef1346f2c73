/*
 * Shows the fees of a day registration passed in by Intent and starts payment for it through
 * Alipay or WeChat. init binds the return button and the payment-option taps, then loadIntentData
 * copies patient and registration extras into fields and fills the three amount views. Tapping
 * recharge runs setRecharge, which checks those fields and, depending on payType, either opens
 * AliPayWeb2NativeActivity with a concatenated query string or calls payByWeChat. payByWeChat
 * posts the order to the server and turns the returned prepay data into a WeChat PayReq, which it
 * sends through the WeChat API.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.DayRegBean;
import com.welsadex.healthyhebei.bean.WeChatBean;
import com.welsadex.healthyhebei.ui.my.MyRegActivity;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.utils.PriceFormatter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 充值页面
 */
public class DayRegRechargeActivity extends BaseActivity {

    @Bind(R.id.text_view_01)
    TextView yibaojine;
    @Bind(R.id.text_view_02)
    TextView youhuijine;
    @Bind(R.id.text_view_03)
    TextView yingfukuan;
    @Bind(R.id.zhifubao)
    RelativeLayout zhifubao;//支付宝按钮
    @Bind(R.id.zhifubao_image2)
    ImageView imageZhifubaoImage2;
    @Bind(R.id.weixin)
    RelativeLayout weixin;//微信按钮
    @Bind(R.id.weixin_image2)
    ImageView imageWeixinImage2;


    /**
     * Created and registered again on each WeChat payment attempt; the response callback uses it
     * to send the PayReq.
     */
    private IWXAPI wxApi;
    private String hospitalCode;//医院编号
    private String patientId;//病人ID
    private String patientName;//病人姓名
    private String hisId;//HIS ID
    /**
     * Registration details from the "dayReg" extra. When it is null, the amount views keep their
     * layout text and setRecharge refuses to pay.
     */
    private DayRegBean dayReg;
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();
    /**
     * Starts at 1, so recharging without tapping either option takes the Alipay path; the option
     * taps in init set it to 1 or 2.
     */
    private int payType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_reg_recharge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Opens MyRegActivity without finishing this activity, so this screen stays on the back
        // stack.
        findViewById(R.id.btn_appoint_success_back_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DayRegRechargeActivity.this, MyRegActivity.class);
                startActivity(intent);
            }
        });
        loadIntentData();
        // These taps only record the choice; they change no view state, and payment starts only
        // from the recharge button.
        zhifubao.setOnClickListener(v -> payType = 1);
        weixin.setOnClickListener(v -> payType = 2);
    }

    /**
     * 获取界面数据
     */
    private void loadIntentData() {
        setTitleText("挂号成功");
        // Extras are read without checks; any that are missing stay null and are caught later by
        // setRecharge.
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        patientId = getIntent().getStringExtra("patientId");
        patientName = getIntent().getStringExtra("patientNameStr");
        dayReg = (DayRegBean) getIntent().getSerializableExtra("dayReg");


        if (dayReg != null) {
            // hisId is read only when dayReg is present, so without dayReg it stays null until
            // setRecharge.
            hisId = getIntent().getStringExtra("hisId");
            // Each fee is checked on its own, so PriceFormatter.formatPrice only receives non-empty text.
            if (dayReg.HealthFee != null && !dayReg.HealthFee.isEmpty()) {
                yibaojine.setText("￥" + PriceFormatter.formatPrice(dayReg.HealthFee));
            }
            if (dayReg.PreferentialFee != null && !dayReg.PreferentialFee.isEmpty()) {
                youhuijine.setText("￥" + PriceFormatter.formatPrice(dayReg.PreferentialFee));
            }
            if (dayReg.Payable != null && !dayReg.Payable.isEmpty()) {
                yingfukuan.setText("￥" + PriceFormatter.formatPrice(dayReg.Payable));
            }
        }
    }

    /**
     * 充值点击
     */
    @OnClick(R.id.id_recharge)
    void setRecharge() {
        // Each of these four values comes from the Intent; if one is missing, the method stops
        // here with a toast before any payment request is built.
        if (hospitalCode == null || patientId == null || patientName == null || dayReg == null) {
            ToastUtils.show(context, "数据错误");
            return;
        }
        // String concatenation would write a null hisId as the text "null", so it is sent empty
        // instead; the WeChat request later reuses this value.
        if (hisId == null) hisId = "";
        // Any payType other than 1 or 2 does nothing.
        if (payType == 1) {
            //pay_type=1 1支付宝交易  2微信支付
            String para = "hospitalcode=" + hospitalCode +
                    "&clienttype=2" +
                    "&patientid=" + patientId +
                    "&patientname=" + patientName +
                    "&patient_type=1" +
                    "&order_subject=门诊挂号结算" +
                    "&his_patientid=" + hisId +
                    "&register_number=" + dayReg.RegisterNumber +
                    "&bill_number=" + dayReg.BillNumber +
                    "&register_fee=" + dayReg.RegisterFee +//挂号费
                    "&pay_type=1" +
                    "&payable=" + dayReg.Payable +
                    "&OrderNum=" + dayReg.OrderNum +
                    "&payType=2";

            // The Alipay path makes no request here: the target address, a title and the
            // concatenated query string go to AliPayWeb2NativeActivity as extras.
            Intent intent = new Intent(context, AliPayWeb2NativeActivity.class);
            intent.putExtra("title", "门诊挂号结算");
            intent.putExtra("url", "https://service.clinic.example/portal/frontpay/RechargeAction_saveRegPaymentInfo.do");
            intent.putExtra("params", para);
            startActivity(intent);
        } else if (payType == 2) {
            payByWeChat();
        }

    }

    /**
     * 微信支付
     */
    private void payByWeChat() {
        // setRecharge has already rejected a null hospitalCode, so on that path this check always
        // passes.
        if (hospitalCode != null) {
            // The API object is created and registered with the app ID before the order request,
            // so it is ready when the callback sends the PayReq.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");


            // The WeChat option stays disabled while the order request is outstanding. Both
            // callbacks re-enable it, whatever the result.
            weixin.setEnabled(false);
            showToast("获取订单中...");
            // Unlike the Alipay query string, these values go as POST form fields, and
            // register_fee is taken from AccountToPay instead of RegisterFee.
            httpUtils.post().tag(this)
                    .url("https://service.clinic.example/portal/frontpay/WeChatRechargeAction_saveRegPayment.do")
                    .addParams("clienttype", "2")
                    .addParams("spbillIp", "203.0.113.10")
                    .addParams("tradeType", "APP")
                    .addParams("hospitalcode", hospitalCode) //医院代码
                    .addParams("patientid", patientId)
                    .addParams("patientname", patientName)
                    .addParams("patient_type", "1")
                    .addParams("order_subject", "就诊卡充值")
                    .addParams("his_patientid", hisId)
                    .addParams("register_number", dayReg.RegisterNumber)
                    .addParams("bill_number", dayReg.BillNumber)
                    .addParams("register_fee", dayReg.AccountToPay)//挂号费
                    .addParams("pay_type", "2")//1支付宝交易  2微信支付
                    .addParams("payable", dayReg.Payable)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            // A null result from parseDataOrNull leads to the server-error toast.
                            String data = ResponseParser.parseDataOrNull(response);
                            if (data != null) {
                                WeChatBean bean = ResponseParser.getGson().fromJson(data, WeChatBean.class);
                                if (bean != null) {
                                    // Prepay ID, nonce, timestamp and signature come from the
                                    // server's reply. The app ID, partner ID and the package value
                                    // "Sign=WXPay" are fixed.
                                    PayReq req = new PayReq();
                                    req.appId = "YOUR_WECHAT_APP_ID";
                                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                    req.prepayId = bean.prepayid;
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = bean.nonceStr;
                                    req.timeStamp = bean.timeStamp;
                                    req.sign = bean.paySign;
                                    req.extData = bean.orderNo;
                                    // The order number is saved in preferences under "orderNo" and
                                    // also carried in extData, both before the request goes to
                                    // WeChat.
                                    PreferenceUtils.putString(context, "orderNo", bean.orderNo);
                                    wxApi.sendReq(req);
                                } else {
                                    showToast("返回信息错误");
                                }
                            } else {
                                showToast("服务器请求错误");
                            }
                            weixin.setEnabled(true);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            weixin.setEnabled(true);
                            showToast("服务器请求错误");
                        }
                    });
        }
    }


}
