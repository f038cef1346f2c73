/*
 * Replaces the base init completely, so the webviewCode switch never runs; the title is fixed and
 * the url extra loads after the shared setup.
 */
package com.welsadex.healthyhebei.ui.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * 就诊指南详情: shows the guide notice page given in the "url" extra (ClinicGuideActivity).
 */
public class GuideWebActivity extends BaseWebActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("就诊指南");
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "页面地址为空");
            finish();
            return;
        }
        webView = (WebView) findViewById(R.id.webview);
        setupWebView();
        // The address loads exactly as given, without BaseApp.toServer.
        webView.loadUrl(url);
    }
}
