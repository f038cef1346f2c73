/*
 * Shows the appointment-success web page for the hospital code passed in the launching Intent, and
 * offers buttons to the user's appointment list and to the accompany-examine screen. init reads
 * the code and wires the retry link, then calls setupWebView. setupWebView does nothing when the
 * code is absent. successPage builds the one URL used by both the first load and a retry. Page
 * start and finish events toggle the base class's loading indicator, and onDestroy cancels
 * OkHttpUtils requests tagged with this activity.
 */
package com.welsadex.healthyhebei.ui.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.my.MyAppointActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyExamineActivity;
import com.zhy.http.okhttp.OkHttpUtils;

/*
预约成功
 */
public class AppointSuccessActivity extends BaseActivity {
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();
    private String hospitalCode;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_loadagain)
    TextView tv_loadagain;

    @Override
    public void init(Bundle savedInstanceState) {

        // Null when the extra is missing, in which case setupWebView returns before touching the
        // WebView.
        hospitalCode = getIntent().getStringExtra("hospitalCode");

        // The retry link hides itself and reloads the same page as setupWebView.
        tv_loadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_loadagain.setVisibility(View.GONE);
                webView.loadUrl(successPage());

            }
        });

        setupWebView();

    }

    @OnClick(R.id.btn_appoint_success_back_index)
    void setBtnBackIndex() {
        Intent intent = new Intent(context, MyAppointActivity.class);
        intent.putExtra("src", "main");
        startActivity(intent);
    }

    @OnClick(R.id.btn_appoint_success_search_appoint)
    void setBtnSearchAppoint() {
        Intent intent = new Intent(context, AccompanyExamineActivity.class);
        startActivity(intent);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void setupWebView() {
        // Without a hospital code the WebView keeps its default settings and loads nothing.
        if (hospitalCode == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.loadUrl(successPage());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Appends "HealthInHeBei" directly to the default user agent string, with no separator.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "HealthInHeBei");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Zoom support is set to true here and to false a few lines below; the later call wins, so
        // zooming stays off.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same WebView, and returning true tells the
                // WebView the URL was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Fires for every page start, including followed links, so the loading indicator
                // shows for each navigation and onPageFinished hides it.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appoint_success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity so their callbacks do not run
        // after it is destroyed.
        if (httpUtils != null) httpUtils.cancelTag(this);
    }

    /** The success page, on the server the healthyhebei.server setting names when it is set. */
    private String successPage() {
        // The code is concatenated without encoding. For example, code 1301 gives
        // ".../reg_success.jsp?clientType=2&hospitalCode=1301" before toServer is applied.
        return BaseApp.toServer("https://service.portal.example/app/jsp/" + "microweb-2/ios/reg_success.jsp" + "?clientType=2&hospitalCode=" + hospitalCode);
    }

}
