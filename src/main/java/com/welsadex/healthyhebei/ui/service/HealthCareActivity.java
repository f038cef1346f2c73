/*
 * Asks the gateway for the health monitoring page address and loads it into the web view. init
 * binds and sets up webView before calling loadIndexUrl, because the success callback later loads
 * the returned address into that same field. An empty address shows a toast and leaves the page
 * unloaded.
 */
package com.welsadex.healthyhebei.ui.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * 健康监护: asks the gateway for the health monitoring page of the chosen hospital
 * (app.healthMonitor.indexUrl) and shows it. ServiceFragment opens it for a logged-in user.
 */
public class HealthCareActivity extends BaseWebActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("健康监护");
        webView = (WebView) findViewById(R.id.webview);
        setupWebView();
        loadIndexUrl();
    }

    private void loadIndexUrl() {
        showLoading();
        // The hospital code is read from preferences; "0" is sent when none is stored.
        buildPostRequest("hebHealthyApp.app.healthMonitor.indexUrl",
                "hospitalCode", PreferenceUtils.readString(this, "hospitalCode", "0"))
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> result) {
                        // Loading is hidden before the empty check, so the spinner also closes
                        // when no address comes back.
                        hideLoading();
                        String url = result.body().data;
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showToast(context, "页面地址为空");
                            return;
                        }
                        webView.loadUrl(url);
                    }
                });
    }
}
