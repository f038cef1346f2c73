/*
 * Displays the web page whose address arrives in the "url" extra. The screen is titled with the
 * "tv_title" extra, or "充值" when that extra is absent. init finds the WebView, reads the URL and
 * calls setupWebView, which configures rendering and settings, loads the page and keeps all later
 * navigation inside this WebView. Network images are blocked until a page finishes loading and are
 * unblocked from then on.
 */
package com.welsadex.healthyhebei.ui.register;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class CardRechargeSuccessActivity extends BaseActivity {
    private WebView webView;
    String url;

    @Override
    public int getLayoutId() {
        return R.layout.card_recharge_success;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getIntent().hasExtra("tv_title"))
            setTitleText(getIntent().getStringExtra("tv_title"));
        else
            setTitleText("充值");

        webView = (WebView) findViewById(R.id.webview);
        // Read once here; setupWebView loads exactly this address.
        url = getIntent().getStringExtra("url");

        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void setupWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Network images stay blocked while the first page loads; onPageFinished lifts the block,
        // so images appear once loading is done.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + "HealthInHeBei");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The later setSupportZoom(false) overrides this call, so zoom ends up disabled.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Besides the shared settings, this screen also turns off password saving, the app cache
        // and file access, and lets JavaScript open windows without a user gesture.
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);

        webView.loadUrl(url);
        // The chrome client only forwards received titles to the default behaviour, so the page
        // title does not change the screen title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The block is cleared on every finished page, so after the first load images are
                // fetched normally.
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

            // The link is loaded in this WebView rather than handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //关键性代码，否则会出调用系统浏览器
                view.loadUrl(url);
                return true;
            }
        });
    }
}
