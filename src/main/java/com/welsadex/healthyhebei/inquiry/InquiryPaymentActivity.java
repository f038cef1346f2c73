/*
 * Confirms an inquiry order and pays it through WeChat. init reads the order, doctor and patient
 * data from the starting intent, fills the summary views and registers a local broadcast receiver.
 * Tapping submit asks the server for a prepay order, stores the order data in preferences and
 * hands a PayReq to the WeChat SDK. The isPaying flag blocks repeat taps while a payment is in
 * progress and is cleared on failure or on resume. A broadcast with the
 * WXPayEntryActivity.CLASS_NAME action closes the screen, and onDestroy unregisters the receiver.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.bean.WeChatBean;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class InquiryPaymentActivity extends BaseActivity {

    @Bind(R.id.tv_doctor_name)
    TextView tv_doctor_name;
    @Bind(R.id.tv_inquiry_fee)
    TextView tv_inquiry_fee;
    @Bind(R.id.tv_patient_name)
    TextView tv_patient_name;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.tv_anchor)
    TextView tv_anchor;

    /**
     * Filled from the intent in init and sent with the prepay request. orderNo, orderFee and
     * payType are also stored in preferences before the WeChat hand-off.
     */
    String orderNo = "";
    String orderFee = "";
    String patientName = "";
    String patientAge = "";
    String symptom = "";
    String picUrl = "";
    String payType = "";

    /**
     * Created and registered in payit, then used in the response callback to send the payment
     * request.
     */
    private IWXAPI wxApi;

    LocalBroadcastManager localBroadcastManager;
    PaymentResultReceiver resultReceiver;
    InquiryDoctorDetailBean doctorDetail;
    PatientBean patient;

    @Override
    protected void onResume() {
        super.onResume();
        // Paying is re-enabled each time the screen resumes, e.g. after returning from WeChat.
        // A failed prepay request also clears the flag, so the user can tap again.
        isPaying = false;
    }

    /**
     * True from the first accepted tap until a failure path or the next onResume; while it is
     * true, payit returns right after the install check.
     */
    boolean isPaying;

    @OnClick(R.id.submit)
    void payit() {
        //校验是否安装微信
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
            showToast("请安装微信APP");
            return;
        }
        if (isPaying) {
            return;
        }
        isPaying = true;
        //微信支付SDK注册
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //获取微信支付订单号
        httpClient.post()
                .url("https://service.clinic.example/PlatformTotal/frontpay/WeChatRechargeAction_payInquiryOrder.do")
                .tag(this)
                .addParams("clienttype", "2")
                .addParams("payType", "wechat")
                .addParams("orderNo", orderNo)
                .addParams("orderFee", orderFee)
                .addParams("spbillIp", "168.168.168.168")
                .addParams("tradeType", "APP")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A null from parseData means there is no prepay data, so the flag is
                        // cleared to allow another tap.
                        String data = ResponseParser.parseData(context, response);
                        if (data != null) {
                            WeChatBean wechatData = ResponseParser.getGson().fromJson(data, WeChatBean.class);
                            if (wechatData != null) {
                                // The request's fields come from the server response, apart from
                                // the fixed app, partner and package values.
                                PayReq request = new PayReq();
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                request.prepayId = wechatData.prepayid;
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = wechatData.nonceStr;
                                request.timeStamp = wechatData.timeStamp;
                                request.sign = wechatData.paySign;
                                request.extData = wechatData.orderNo;
                                //保存订单数据
                                PreferenceUtils.putString(context, "orderNo", orderNo);
                                PreferenceUtils.putString(context, "orderFee", orderFee);
                                PreferenceUtils.putString(context, "inquiry_pay_type", payType);
                                // isPaying stays true after the hand-off and is cleared only when
                                // the screen resumes.
                                wxApi.sendReq(request);
                            } else {
                                showToast("返回信息错误");
                                isPaying = false;
                            }
                        } else {
                            isPaying = false;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context, "请求超时");
                        isPaying = false;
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

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("确认订单");
        orderNo = getIntent().getStringExtra("orderNo");
        patientAge = getIntent().getStringExtra("age");
        symptom = getIntent().getStringExtra("symptom");
        orderFee = getIntent().getStringExtra("orderFee");
        picUrl = getIntent().getStringExtra("picUrl");
        patientName = getIntent().getStringExtra("patient_name");
        doctorDetail = (InquiryDoctorDetailBean) getIntent().getSerializableExtra("data");
        patient = (PatientBean) getIntent().getSerializableExtra("patient_data");
        // doctorDetail is read without a null check, so the starting intent must carry a
        // serializable "data" extra.
        tv_doctor_name.setText(doctorDetail.doctorName);
        tv_inquiry_fee.setText("￥" + orderFee);
        tv_patient_name.setText(patientName);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        resultReceiver = new PaymentResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXPayEntryActivity.CLASS_NAME);
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
        // this app through that manager reach it.
        localBroadcastManager.registerReceiver(resultReceiver, filter);

        Intent intent = getIntent();
        // Without this extra, payType stays empty and tv_anchor keeps its layout text; an
        // unrecognised value also leaves the label unchanged.
        if (intent.hasExtra("inquiry_pay_type")) {
            payType = intent.getStringExtra("inquiry_pay_type");
            if ("inquiry_pay_type_video".equals(payType)) {
                tv_anchor.setText("视频咨询");
            } else if ("inquiry_pay_type_teletext".equals(payType)) {
                tv_anchor.setText("图文咨询");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in init; the null checks cover a destroy that
        // happens before init created either object.
        if (resultReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(resultReceiver);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_payment;
    }

    class PaymentResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the filtered action closes this screen, whatever its extras say
            // about the payment result, unless the screen is already finishing.
            if (!isFinishing()) {
                InquiryPaymentActivity.this.finish();
            }
        }
    }

}
