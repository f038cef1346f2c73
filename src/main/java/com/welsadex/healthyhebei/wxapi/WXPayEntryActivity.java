/*
 * Receives the WeChat SDK's payment result and routes the user according to which kind of order
 * was paid. onCreate and onNewIntent pass the launching intent to the SDK, which calls back
 * onResp. onResp reads the order number, fee and pay type from preferences and picks a branch from
 * the order number. A branch either opens a success screen and sends a local broadcast, shows a
 * countdown that redirects to the service list, or loads a server callback page into a WebView.
 * The content view is set only inside those branches, so Back and onKeyDown must cope with webView
 * still being null.
 */
package com.welsadex.healthyhebei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.inquiry.InquiryDoctorPaySuccessActivity;
import com.welsadex.healthyhebei.ui.my.AllInserviceActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.ui.register.AppointSuccessActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Serves as the local broadcast action after an inquiry payment succeeds, so receivers
     * register for this class name.
     */
    public static final String      CLASS_NAME = WXPayEntryActivity.class.getName();
    private             IWXAPI      wxApi;
    private WebView      webView;
    private String       orderNo;
    private String orderFee;
    private String       payType;
    private RedirectCountDown countDownTimer;
    private TextView          redirectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK object is kept for onNewIntent; handleIntent parses the intent and calls onReq
        // or onResp on this activity.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Called only from the final branch of onResp, after setContentView has installed the layout
     * that holds the WebView.
     */
    private void initWebView() {
        webView = findViewById(R.id.wxpay_webview);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        WebSettings settingsPay = webView.getSettings();
        settingsPay.setDomStorageEnabled(true);
        String ua = webView.getSettings().getUserAgentString() + "HealthInHeBei";
        settingsPay.setUserAgentString(ua);
        settingsPay.setUseWideViewPort(true);
        settingsPay.setLoadWithOverviewMode(true);
        settingsPay.setSupportZoom(true);
        settingsPay.setBuiltInZoomControls(true); // 显示放大缩小 controler
        settingsPay.setSavePassword(false);
        settingsPay.setSaveFormData(false);
        settingsPay.setSupportZoom(false);
        settingsPay.setDomStorageEnabled(true);
        settingsPay.setDatabaseEnabled(true);
        settingsPay.setJavaScriptEnabled(true);
        settingsPay.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Keeps link navigation inside the WebView, so the back handling below can walk its
            // history.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, and the SDK then handles it the same
        // way as in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Order details come from preferences stored before the payment started; a null order
        // number shows a toast and returns without finishing the activity.
        orderNo = PreferenceUtils.getString2(this, "orderNo");
        orderFee = PreferenceUtils.getString2(this, "orderFee");
        payType = PreferenceUtils.getString2(this, "inquiry_pay_type");
        if (orderNo == null) {
            ToastUtils.showToastSafe(this, "订单号为null");
            return;
        }
        // errCode 0 means success, -1 failure and -2 cancellation by the user; any other code
        // falls to default and leaves the activity as it is.
        int result = baseResp.errCode;
        // 5: WeChat pay response type
        if(baseResp.getType() == 5) {
            switch (result) {
                case 0:
                    if (orderNo == null || orderNo.isEmpty()) {
                        finish();
                    } else if (orderNo.equals("accompanyCode")) {
                        setContentView(R.layout.activity_wxpay_entry2);
                        initAccompanyView();
                    } else if (orderNo.startsWith("jkhbgs")) {
                        // The order number goes out as the "room" extra together with fee and pay
                        // type, and the broadcast is sent after finish so that listening screens
                        // can react.
                        Intent i = new Intent(this, InquiryDoctorPaySuccessActivity.class);
                        i.putExtra("room", orderNo);
                        i.putExtra("orderFee", orderFee);
                        i.putExtra("inquiry_pay_type", payType);
                        startActivity(i);
                        finish();
                        LocalBroadcastManager localBroadcastManager2 = LocalBroadcastManager.getInstance(
                                                                            this);
                        Intent intent2 = new Intent();

                        intent2.setAction(CLASS_NAME);
                        localBroadcastManager2.sendBroadcast(intent2);
                    } else if (orderNo.equals("regpay")) {
                        // The hospital code is read from preferences and passed on; the broadcast
                        // lets screens listening for this action react to the completed payment.
                        Intent intent = new Intent(this, AppointSuccessActivity.class);
                        String hoscode = PreferenceUtils.getString2(this, "order_hospitalcode");
                        intent.putExtra("hospitalCode", hoscode);
                        startActivity(intent);
                        finish();
                        LocalBroadcastManager localBroadcastManager2 = LocalBroadcastManager.getInstance(
                                this);
                        Intent intent2 = new Intent();

                        intent2.setAction("wechatpay_appointment_pay");
                        localBroadcastManager2.sendBroadcast(intent2);
                    } else if (orderNo.equals("rechargepay")) {
                        // Recharge opens no screen: it only broadcasts so receivers can react,
                        // then closes.
                        LocalBroadcastManager localBroadcastManager2 = LocalBroadcastManager.getInstance(this);
                        Intent intent2 = new Intent();
                        intent2.setAction("wechatpay_recharge");
                        localBroadcastManager2.sendBroadcast(intent2);
                        finish();
                    } else {
                        setContentView(R.layout.activity_wxpay_entry);
                        initWebView();
                        webView.setVisibility(View.VISIBLE);
                        // The order number is appended as a query parameter to the server's WeChat
                        // callback page, and that page is shown in the WebView.
                        webView.loadUrl("https://service.healthpay.example/HealthyTotal/frontpay/WeChatCallBackAction_callBack.do?orderNo="
                                + orderNo);
                    }
                    break;
                case -1:
                    ToastUtils.showToastSafe(this, "支付失败");
                    finish();
                    break;
                // Cancellation is broadcast so the paying screen can react, while a failure only
                // shows a toast.
                case -2:
                    ToastUtils.showToastSafe(this, "您取消了支付");
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                    Intent intent = new Intent();

                    intent.setAction("wechatpay_cancel_pay");
                    localBroadcastManager.sendBroadcast(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void initAccompanyView() {
        TextView tv_accompany_order = findViewById(R.id.tv_accompany_order_01);
        redirectText = findViewById(R.id.tv_accompany_success_diao_zhuan);
        // Counts down six seconds in one-second ticks, then onFinish opens the service list.
        countDownTimer = new RedirectCountDown(6000, 1000);
        countDownTimer.start();
    }

    /**
     * Only the generic order branch creates webView; the other branches just close.
     */
    public void Back(View view) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void GoHome(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; with no WebView or no history left, the
        // default handling closes the activity.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();

            return true;
        } else {
            // handled by the default implementation
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from starting a new screen after this activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private class RedirectCountDown extends CountDownTimer {

        public RedirectCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds: a tick with 5990 ms left shows 5.
            redirectText.setText(millisUntilFinished / 1000 + "s后跳转");
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(WXPayEntryActivity.this, AllInserviceActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
