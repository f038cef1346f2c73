/*
 * Shows the accompany service terms in a web view: init titles the screen, appends an app marker
 * to the web view's user agent and loads a fixed agreement page. It needs mWebView to be bound
 * before init runs.
 */
package com.welsadex.healthyhebei.ui.service;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

/**
 *
 * 陪诊服务条款
 */

public class AccompanyServiceProvisionActivity extends BaseActivity {

    @Bind(R.id.webView_accompany_service_web)
    WebView mWebView;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("服务条款");

        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "HealthInHeBei");
        String url = "https://service.provider.example/portal/jsp/microweb-2/services/service_agreement.jsp";
        mWebView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accompany_service_provision;
    }
}
