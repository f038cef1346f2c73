/*
 * Runs the same Alipay hand-off as AliPayWeb2NativeActivity with a lighter setup: only JavaScript
 * and the user agent marker are set, and formData is loaded raw after the client is installed. Its
 * client overrides the WebResourceRequest form of shouldOverrideUrlLoading, which the WebView
 * calls only on API 24 and later. Outcomes differ too: success with either flag finishes without a
 * broadcast, a non-empty return URL is loaded itself, and the failure page is shown only for codes
 * other than "9000".
 */
package com.welsadex.healthyhebei.ui.other;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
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

public class AliPayWeb2NativeActivityN extends BaseActivity {

    @Bind(R.id.rl_header)
    RelativeLayout rl_header;

    @Bind(R.id.iv_arrow_back)
    ImageView iv_arrow_back;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.back)
    FrameLayout back;

    private WebView webView;

    /**
     * Holds the last URL passed to shouldOverrideUrlLoading; it is overwritten by every
     * intercepted navigation and read only within that same call.
     */
    private String currentUrl;
    private String formData;

    /**
     * Set only when the matching extra is present; regpay is tested first in each branch below.
     */
    boolean isRegPay;
    boolean isDayRegPay;

    @Override
    public void init(Bundle savedInstanceState) {

        if (getIntent().hasExtra("tv_title")) {
            setTitleText(getIntent().getStringExtra("tv_title"));
        } else {
            setTitleText("充值");
        }


        if (getIntent().hasExtra("regpay")) {
            isRegPay = getIntent().getBooleanExtra("regpay", false);
        }
        if (getIntent().hasExtra("dayRegpay")) {
            isDayRegPay = getIntent().getBooleanExtra("dayRegpay", false);
        }

        // Passed to loadDataWithBaseURL as is, without the quote unescaping that
        // AliPayWeb2NativeActivity applies.
        formData = getIntent().getStringExtra("formData");

        // The client is installed before the form is loaded at the end of init, so the form's own
        // navigations already go through it.
        webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        // Appends the same marker as the other payment activity, with no separator.
        String agentUrl = webView.getSettings().getUserAgentString() + "HealthInHeBei";
        webView.getSettings().setUserAgentString(agentUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                currentUrl = request.getUrl().toString();
                // Any URL starting with "http", https included, is a candidate; other schemes fall
                // to the final return true and are not loaded.
                if (currentUrl.startsWith("http") || currentUrl.startsWith("https")) {
                    final PayTask alipay = new PayTask(AliPayWeb2NativeActivityN.this);
                    final String orderInfo = alipay.fetchOrderInfoFromH5PayUrl(currentUrl);
                    // An empty order info means the URL is loaded normally below; otherwise h5Pay
                    // runs on a new thread.
                    if (!TextUtils.isEmpty(orderInfo)) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                H5PayResultModel result = alipay.h5Pay(orderInfo, true);
                                // On "9000" with regpay or dayRegpay the activity finishes with
                                // RESULT_OK; unlike the other activity, no broadcast is sent.
                                if ("9000".equals(result.getResultCode())) {
                                    setResult(RESULT_OK);
                                    if (isRegPay) {
                                        finish();
                                        return;
                                    } else if (isDayRegPay) {
                                        finish();
                                        return;
                                    }
                                }
                                // Only the return URL decides this branch. Example: code "9000",
                                // an empty return URL and no flags fail this test and skip both
                                // flag branches and the last one, so nothing visible happens after
                                // RESULT_OK is set.
                                if (!TextUtils.isEmpty(result.getReturnUrl())) {

                                    title.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            title.setTextColor(getResources().getColor(R.color.white));
                                            iv_arrow_back.setImageResource(R.drawable.nav_back_white);
                                            back.setBackgroundResource(R.color.transparent);

                                            rl_header.setBackgroundResource(R.color.navi_blue);
                                        }
                                    });
                                    // 加载result中的跳转url
                                    AliPayWeb2NativeActivityN.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // result is effectively final, so the UI-thread task
                                            // reads the same result object the worker received.
                                            view.loadUrl(result.getReturnUrl());
                                        }
                                    });
                                } else if (isRegPay) {
                                    // Failure in either finishing mode sets result code 401 and
                                    // closes with no page shown.
                                    AliPayWeb2NativeActivityN.this.setResult(401);
                                    AliPayWeb2NativeActivityN.this.finish();
                                    return;
                                } else if (isDayRegPay) {
                                    AliPayWeb2NativeActivityN.this.setResult(401);
                                    AliPayWeb2NativeActivityN.this.finish();
                                    return;
                                } else if (!"9000".equals(result.getResultCode())) {


                                    // Reached with no return URL, neither flag set and a code
                                    // other than "9000", so a success is never shown as a failure.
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
                                    // An empty code recolours the header but loads no failure
                                    // page.
                                    if (!TextUtils.isEmpty(resultCode)) {
                                        // 显示result中的resultCode
                                        AliPayWeb2NativeActivityN.this.runOnUiThread(new Runnable() {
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
                        // One thread per intercepted payable URL; the method returns true without
                        // waiting for it.
                        new Thread(runnable).start();
                    } else {
                        // Returning true below stops the WebView from loading on its own, so
                        // non-payment URLs are loaded here by hand.
                        view.loadUrl(currentUrl);
                    }
                    return true;
                }
                return true;
            }
        });

        // The data is taken as plain UTF-8 text, so percent signs are not treated as escapes.
        webView.loadDataWithBaseURL(null, formData, "text/html", "UTF-8", null);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches, destroys and nulls the view; throwables from destroy are ignored.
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

}
