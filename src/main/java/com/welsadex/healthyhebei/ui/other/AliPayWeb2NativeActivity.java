/*
 * Shows an HTML payment form from the intent's formData extra in a WebView and turns the page's
 * http(s) navigations into native Alipay payments. init copies intent extras into fields, then
 * setupWebView configures the view, loads the unescaped form and installs a client that asks
 * PayTask for order info in each URL. When there is some, h5Pay runs on a new thread. Its outcome
 * either finishes the activity with a result or, on the UI thread, recolours the header and loads
 * a success or failure page. The flags and amount fields set in init are read by that thread.
 */
package com.welsadex.healthyhebei.ui.other;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class AliPayWeb2NativeActivity extends BaseActivity {

    @Bind(R.id.rl_header)
    RelativeLayout rl_header;

    @Bind(R.id.iv_arrow_back)
    ImageView iv_arrow_back;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.back)
    FrameLayout back;

    /**
     * Looked up in init and used by setupWebView; onDestroy detaches, destroys and nulls it.
     */
    private WebView webView;

    private String picturePlayId;
    private String doctorId;
    private String formData;
    private int recordId;
    private String strId;
    private String hospitalCode;

    /**
     * Set only when the intent carries "regpay"; when true, a payment outcome finishes the
     * activity instead of showing a page. It is tested before isDayRegPay, so if both are true the
     * regpay path wins.
     */
    boolean isRegPay;
    boolean isDayRegPay;

    /**
     * Empty by default, so without a "total_amount" extra the success URL gets empty values for
     * all three parameters.
     */
    String totalAmount = "";
    String outTradeNo = "";
    String timestamp = "";


    @Override
    public void init(Bundle savedInstanceState) {

        // Without a "tv_title" extra the header title falls back to the fixed recharge text.
        if (getIntent().hasExtra("tv_title")) {
            setTitleText(getIntent().getStringExtra("tv_title"));
        } else {
            setTitleText("充值");
        }

        // The hasExtra check keeps the flag false when the extra is absent; getBooleanExtra's
        // default of false gives the same.
        if (getIntent().hasExtra("regpay")) {
            isRegPay = getIntent().getBooleanExtra("regpay", false);
        }
        if (getIntent().hasExtra("dayRegpay")) {
            isDayRegPay = getIntent().getBooleanExtra("dayRegpay", false);
        }

        picturePlayId = getIntent().getStringExtra("picturePlayId");
        doctorId = getIntent().getStringExtra("doctor_id");
        formData = getIntent().getStringExtra("formData");
        // The value is -1 when the "id" extra is missing.
        recordId = getIntent().getIntExtra("id", -1);
        strId = getIntent().getStringExtra("str_id");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        // The other two values are read only alongside total_amount. If total_amount is present
        // but one of them is missing, getStringExtra returns null and String.format writes the
        // text "null" into the success URL there.
        if (getIntent().hasExtra("total_amount")) {
            totalAmount = getIntent().getStringExtra("total_amount");
            outTradeNo = getIntent().getStringExtra("out_trade_no");
            timestamp = getIntent().getStringExtra("timestamp");
        }

        // The view must be found before setupWebView runs, since it is used there without a null
        // check. formData must already be read, because setupWebView unescapes it.
        webView = (WebView) findViewById(R.id.webview);
        setupWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    private void setupWebView() {
        // Hardware layers from KitKat (API 19) on, software layers below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Network images stay blocked while the form loads; onPageFinished lifts the block.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);                        // 设置使Html页面具有localStorage属性

        // The marker is appended directly to the default user agent with no separating space.
        String agentUrl = webView.getSettings().getUserAgentString() + "HealthInHeBei";
        settings.setUserAgentString(agentUrl);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // This later call overrides setSupportZoom(true) above; the last call is the one in
        // effect, so zoom support ends up off.
        settings.setSupportZoom(false);                             // 设置不支持缩放
        settings.setDomStorageEnabled(true);                        // 设置使Html页面具有localStorage属性
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);                         // 关闭webview中缓存
        settings.setJavaScriptCanOpenWindowsAutomatically(true);    // 支持通过js打开新的窗口
        settings.setAllowFileAccess(false);                         // 禁用文件访问


        // formData goes through unescapeHtml first, so a null formData throws there before
        // anything loads. The null base URL gives the form no origin of its own.
        webView.loadDataWithBaseURL(null, unescapeHtml(formData), "text/html", "UTF-8", null);


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Any URL starting with "http", https included, is handled here; other schemes
                // fall to the final return true.
                if (url.startsWith("http") || url.startsWith("https")) {
                    final PayTask alipay = new PayTask(AliPayWeb2NativeActivity.this);
                    // PayTask is tied to this activity. A non-empty order info starts the native
                    // payment; an empty one loads the URL in the WebView instead.
                    final String orderInfo = alipay.fetchOrderInfoFromH5PayUrl(url);
                    if (!TextUtils.isEmpty(orderInfo)) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                // h5Pay is called on the worker thread started at the end of this
                                // block, and its result drives every branch below.
                                H5PayResultModel result = alipay.h5Pay(orderInfo, true);
                                // "9000" is the only code treated as success here. On success the
                                // result is set to RESULT_OK first. With regpay or dayRegpay the
                                // activity then finishes and returns; otherwise control falls
                                // through to the page branches.
                                if ("9000".equals(result.getResultCode())) {

                                    setResult(RESULT_OK);

                                    if (isRegPay) {
                                        finish();
                                        // finish() only schedules the close, so the broadcast
                                        // below is still sent. It carries no extras, only the
                                        // action.
                                        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(AliPayWeb2NativeActivity.this);
                                        Intent intent = new Intent();
                                        intent.setAction("wechatpay_appointment_pay");
                                        instance.sendBroadcast(intent);
                                        return;
                                    } else if (isDayRegPay) {
                                        finish();
                                        return;
                                    }
                                }
                                // Reached on success only when neither flag is set. A non-empty
                                // return URL also counts as success here, even with another code,
                                // yet the URL itself is only logged; the page loaded is the fixed
                                // success page.
                                if (!TextUtils.isEmpty(result.getReturnUrl()) || "9000".equals(result.getResultCode())) {
                                    Log.e("result.getReturnUrl()", String.valueOf(result.getReturnUrl()));
                                    // The worker thread cannot touch views, so the header changes
                                    // are posted through title and the page load goes through
                                    // runOnUiThread; both run on the main thread.
                                    title.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            title.setTextColor(getResources().getColor(R.color.white));
                                            iv_arrow_back.setImageResource(R.drawable.nav_back_white);
                                            back.setBackgroundResource(R.color.transparent);

                                            rl_header.setBackgroundResource(R.color.navi_blue);
                                        }
                                    });
                                    AliPayWeb2NativeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The success page is built from the intent's values,
                                            // not from the return URL. For example, total_amount
                                            // "10.00", timestamp "T" and out_trade_no "N" give
                                            // "...?total_amount=10.00&timestamp=T&out_trade_no=N".
                                            String uri = String.format("https://mid.portal.example/zt/jsp/microweb-3/recharge/alipay_recharge_success.jsp?total_amount=%s&timestamp=%s&out_trade_no=%s",
                                                    totalAmount, timestamp, outTradeNo);
                                            view.loadUrl(uri);
                                        }
                                    });
                                } else if (isRegPay) {
                                    // Failure in either finishing mode sets result code 401 and
                                    // closes with no page shown.
                                    AliPayWeb2NativeActivity.this.setResult(401);
                                    AliPayWeb2NativeActivity.this.finish();
                                    return;
                                } else if (isDayRegPay) {
                                    AliPayWeb2NativeActivity.this.setResult(401);
                                    AliPayWeb2NativeActivity.this.finish();
                                    return;
                                } else {


                                    // Failure with neither flag set: the header turns orange
                                    // instead of blue.
                                    title.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            back.setBackgroundResource(R.color.transparent);
                                            title.setTextColor(getResources().getColor(R.color.white));
                                            iv_arrow_back.setImageResource(R.drawable.nav_back_white);

                                            rl_header.setBackgroundResource(R.color.navi_orange);
                                        }
                                    });

                                    String resultCode = result.getResultCode();
                                    // With an empty result code the header still changes but no
                                    // failure page is loaded, so the form stays on screen. A code
                                    // such as "6001" is appended as the resultCode value of the
                                    // failure page.
                                    if (!TextUtils.isEmpty(resultCode)) {
                                        // 显示result中的resultCode
                                        AliPayWeb2NativeActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String uri = "https://service.portal.example/ServiceTotal/jsp/microweb-3/others/failure.jsp?resultCode=" + resultCode;
                                                view.loadUrl(uri);
                                            }
                                        });
                                    }
                                }

                            }
                        };
                        // Each intercepted payable URL starts its own thread; the method returns
                        // true at once without waiting.
                        new Thread(runnable).start();
                    } else {
                        // Returning true below stops the WebView from loading on its own, so a
                        // non-payment http(s) URL is loaded into the same view here by hand.
                        view.loadUrl(url);
                    }
                    return true;
                }
                // Non-http schemes are swallowed: returning true without loading means nothing
                // opens.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Lifts the image block set in setupWebView after each finished page, including
                // the success and failure pages.
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is removed from its parent before destroy. Any throwable from destroy is
        // ignored, and the field is nulled so this null check guards any later use.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {
            }
            webView = null;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Only delegates to the base class.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Strips every literal double quote, then turns each &quot; into one. The order matters: if
     * reversed, the restored quotes would be stripped too. For example, "<a href=&quot;x&quot;>"
     * becomes <a href="x">. A null argument throws NullPointerException.
     */
    private static String unescapeHtml(String htmlData) {
        // Both the raw and the converted HTML are written to the error log.
        Log.e("htmlData", htmlData);
        String resuultData = htmlData.replaceAll("\"", "");
        resuultData = resuultData.replaceAll("&quot;", "\"");
        Log.e("htmlData-conv", resuultData);
        return resuultData;
    }
}
