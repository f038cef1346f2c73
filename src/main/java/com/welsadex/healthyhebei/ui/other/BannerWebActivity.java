/*
 * Opens a picture-play page in a caching WebView. init reads the intent extras and gives up with a
 * toast and finish when "webviewCode" is missing. Otherwise it builds the page URL from the stored
 * hospitalCode preference and the picturePlayId extra, loads it, and looks up the same URL in the
 * WebView's cache.
 */
package com.welsadex.healthyhebei.ui.other;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

import ren.yale.android.cachewebviewlib.CacheWebView;
import ren.yale.android.cachewebviewlib.CacheStatus;

public class BannerWebActivity extends BaseActivity {

    private CacheWebView webView;

    private String pictureUrl;
    private String webUrl;
    private String picturePlayId;
    private String doctorId;
    private String params;

    private String strId;
    private int id;
    private String hospitalCode;

    private int webviewCode;

    @Override
    public void init(Bundle savedInstanceState) {

        webviewCode = getIntent().getIntExtra("webviewCode", -1);
        picturePlayId = getIntent().getStringExtra("picturePlayId");
        doctorId = getIntent().getStringExtra("doctor_id");
        webUrl = getIntent().getStringExtra("url");
        params = getIntent().getStringExtra("params");
        id = getIntent().getIntExtra("id", -1);
        strId = getIntent().getStringExtra("str_id");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        // -1 means the "webviewCode" extra was absent; returning here skips the view lookup, so
        // webView stays null.
        if (webviewCode == -1) {
            ToastUtils.showToast(context, "重新进入");
            finish();
            return;
        }

        webView = (CacheWebView) findViewById(R.id.webview);
        // The hospital code comes from preferences, defaulting to "0", not from the hospitalCode
        // extra. Example: stored "12" and picturePlayId "7" end the URL with hospitalCode=12&id=7;
        // a missing picturePlayId gives id=null.
        pictureUrl = "https://mid.portal.example/gw/api/jsp/microweb/pictureplay_view.jsp?clientType=2&hospitalCode="
                + PreferenceUtils.readString(context, "hospitalCode", "0") + "&id=" + picturePlayId;

        webView.setEncoding("UTF-8");
        webView.loadUrl(pictureUrl);
        // The lookup uses the exact string passed to loadUrl.
        CacheStatus entry = webView.getWebViewCache().getCacheFile(pictureUrl);
        if (entry.isExist()) {
            entry.getCacheFile();
            entry.getExtension();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cacheweb;
    }
}
