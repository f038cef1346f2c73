/*
 * Hosts a health-monitor web page in a WebView with JavaScript enabled and an app marker appended
 * to the user agent. The page's script can call the bridge registered as client_anrd to open the
 * QR scanner. The scanner is started with request code 2, and onActivityResult matches that code
 * to return the scanned text to the page's appScanRes function. Every link the page follows passes
 * through Network.openedOutside before it is loaded here. init assumes webView is already bound.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.scan.SimpleScannerActivity;
import com.welsadex.healthyhebei.utils.Network;

import org.json.JSONObject;

public class BpWebActivity extends BaseActivity {

    private static final String MONITOR_PAGE = "https://203.0.113.158:3380/HealthMonitor/index/index.jsp?whr_id=1&channel=0";

    @Bind(R.id.wv_container)
    WebView webView;

    @Override
    public void init(Bundle cache) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Appends the marker directly after the stock user-agent string, so requests from this
        // WebView carry both.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "HealthInHeBei");
        webView.requestFocus();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The bridge is registered before the first loadUrl below, because a JavaScript interface
        // only becomes visible to pages loaded after it is added.
        webView.addJavascriptInterface(new QrScanBridge(), "client_anrd");
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the monitor's own pages stay here with the bridge; other links open outside.
                if (!Network.openedOutside(BpWebActivity.this, MONITOR_PAGE, url)) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView's default navigation in both branches, so URLs
                // load only through the explicit loadUrl call.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(MONITOR_PAGE);
    }

    /**
     * Called from the page's script to open the QR scanner.
     */
    public class QrScanBridge {
        @JavascriptInterface
        public void onQRScan() {
            Log.e("onQRScan", "onQRScan");
            Intent intent = new Intent(BpWebActivity.this, SimpleScannerActivity.class);
            // Request code 2 is the value onActivityResult checks to recognise a returning scan.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed scans are ignored, so the page receives no callback in those cases.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // The scanner activity returns its result under the "content" extra.
                String content = data.getStringExtra("content");
                Log.e("content", content);
                // Quote the scanned text so it is passed as a plain string literal
                webView.loadUrl("javascript:appScanRes(" + JSONObject.quote(content) + ")");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bp_weblayout;
    }
}
