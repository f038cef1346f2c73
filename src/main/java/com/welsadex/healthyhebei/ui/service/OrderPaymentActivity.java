/*
 * Shows an accompany-service order passed in by intent and starts its payment, either through the
 * WeChat SDK or a web payment page, chosen by payType. init fills the views from the extras. The
 * submit handler checks that the order and order number arrived, then either requests WeChat
 * prepay data from the server and hands it to the WeChat app, or opens BaseWebActivity with the
 * order as query parameters. The paying flag blocks repeat WeChat requests until a request fails
 * or the activity resumes.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.SavaAccompanyOrderBean;
import com.welsadex.healthyhebei.bean.WeChatBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 订单支付
 */
public class OrderPaymentActivity extends BaseActivity {

    @Bind(R.id.tv_order_payment_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_payment_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_hospital)
    TextView tv_hospital;
    @Bind(R.id.tv_people)
    TextView tv_people;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.rl_wei_xin)
    RelativeLayout rlWeiXin;

    String hospitalName;
    /**
     * Set when a WeChat payment request starts, and cleared in onResume and on request error.
     */
    boolean paying;
    private SavaAccompanyOrderBean accompanyOrder;
    private String orderNo;

    private IWXAPI wxApi;
    /**
     * Starts at 1 and isn't changed here, so setSubmit takes the WeChat branch.
     */
    private int payType = 1;//1 微信支付，其他为网页支付
    /**
     * onDestroy cancels requests tagged with this activity through this instance.
     */
    private OkHttpUtils okHttp = OkHttpUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_payment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        bindOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting paying here lets another payment attempt start when the user comes back to
        // this screen, for example after leaving the WeChat app.
        paying = false;
    }

    private void bindOrder() {

        setTitleText("订单支付");
        // The order bean is used right after this read, so it must be in the intent. A blank
        // hospital name just leaves tv_hospital's layout text.
        accompanyOrder = (SavaAccompanyOrderBean) getIntent().getSerializableExtra("savaAccompanyOrderBean");
        orderNo = getIntent().getStringExtra("orderNo");
        hospitalName = getIntent().getStringExtra("hospitalName");
        tvOrderType.setText(accompanyOrder.getAccompanyType());
        // The fee is shown with a ￥ prefix, so a fee of 80 displays as ￥80.
        tvOrderPrice.setText("￥" + accompanyOrder.getOrder_fee());
        tv_time.setText(accompanyOrder.getAccompanyTime());
        if (!TextUtils.isEmpty(hospitalName)) {
            tv_hospital.setText(hospitalName);
        }

        tv_people.setText(accompanyOrder.getPatientname());
        tv_phone.setText(accompanyOrder.getPhone());
    }

    @OnClick(R.id.btn_order_payment_submit)
    void setSubmit() {
        if (accompanyOrder == null || orderNo == null) {
            ToastUtils.showToast(context, "参数错误");
            return;
        }
        if (payType == 1) {
            payByWeChat();//微信支付
        } else {
            // Builds a query string from the order number, a fixed clienttype=2, the service type
            // plus 服务 as the subject, and the fee, e.g.
            // orderNo=A1&clienttype=2&orderSubject=陪诊服务&orderFee=80.
            String params = "orderNo=" + orderNo + "&clienttype=2&orderSubject=" + accompanyOrder.getAccompanyType() + "服务&orderFee=" + accompanyOrder.getOrder_fee();
            Intent intent = new Intent(context, BaseWebActivity.class);
            // BaseWebActivity gets the code 101, the payment page address and these params.
            intent.putExtra("webviewCode", 101);
            intent.putExtra("url", "https://service.example/portal/frontpay/RechargeAction_accompany_recharge.do");
            intent.putExtra("params", params);
            startActivity(intent);

        }
    }

    /**
     * 微信支付
     */
    private void payByWeChat() {
        // A separate API object checks that WeChat is installed before any state changes, so a
        // missing app only shows a toast.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
            showToast("请安装微信APP");
            return;
        }
        // While a request is in flight, further taps do nothing.
        if (paying) {
            return;
        }
        paying = true;
        // The API later used for sendReq is created and registered with the app id, and the WeChat
        // option is disabled while the prepay request runs.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        rlWeiXin.setEnabled(false);
        showToast("获取订单中...");
        // Asks the server for WeChat prepay data for this order number as an APP payment.
        buildPostRequest("hebHealthyApp.web.pay.wechatChargeByOrderNo", "orderNo", orderNo, "wxPayType", "APP", "wxPayServiceType", "1")
                .execute(new JsonResponseCallback<BBean<WeChatBeanN>>() {
                    @Override
                    public void onSuccess(Response<BBean<WeChatBeanN>> response) {
                        WeChatBeanN weChatBean = response.body().data;
                        if (weChatBean != null) {
                            // Each signed field from the server is copied into the PayReq
                            // unchanged. The order number travels in extData so it comes back with
                            // the WeChat result.
                            PayReq req = new PayReq();
                            req.appId = weChatBean.getAppid();
                            req.partnerId = weChatBean.getPartnerid();
                            req.prepayId = weChatBean.getPrepayid();
                            req.packageValue = weChatBean.getPackage_();
                            req.nonceStr = weChatBean.getNoncestr();
                            req.timeStamp = weChatBean.getTimestamp();
                            req.sign = weChatBean.getSign();
                            req.extData = orderNo;
                            PreferenceUtils.putString(context, "orderNo", "accompanyCode");
                            wxApi.sendReq(req);
                        } else {
                            // With no data in the response only a toast is shown, and paying stays
                            // set until onResume clears it.
                            showToast("返回信息错误");
                        }
                    }

                    @Override
                    public void onError(Response<BBean<WeChatBeanN>> result) {
                        super.onError(result);
                        // On failure paying is cleared and the WeChat option is enabled again so
                        // the user can retry.
                        paying = false;
                        rlWeiXin.setEnabled(true);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity through OkHttpUtils.
        okHttp.cancelTag(this);
    }

}
