/*
 * Shows the help and feedback page inside an embedded web view, with the signed-in user's phone
 * number added to the address. init builds the web view into the container layout with custom
 * chrome and view clients and appends a marker to the user agent. Back and the hardware back key
 * both walk the page history before leaving the activity.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.just.agentwebX5.AgentWeb;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.inquiry.WebLayout;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 帮助与反馈
 */

public class HelpAndFeedbackActivity extends BaseActivity {


    WebView webView;
    /**
     * Created in init; webView is taken from it and must be set before Back or onKeyDown runs.
     */
    protected AgentWeb agentWeb;

    private LinearLayout container;

    private ChromeClientCallbackManager.ReceivedTitleCallback webViewListener = new ChromeClientCallbackManager.ReceivedTitleCallback() {

        @Override
        public void onReceivedTitle(WebView view, String url) {
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        }

        // Returning true claims the file chooser request without opening a picker or calling
        // filePathCallback.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    };


    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // These two exact tel: forms are swallowed, so nothing is loaded and no dialer opens.
            // Every other URL is loaded in this same web view.
            if ("tel:12580".equals(url) || "tel:\"12580\"".equals(url)) {
                return true;
            }

            webView.loadUrl(url);
            return true;
        }
    };


    public static Intent createIntent(Context context) {
        return new Intent(context, HelpAndFeedbackActivity.class);
    }

    @Override
    public void init(Bundle bundle) {
        // Resizes the window for the soft keyboard and keeps the keyboard hidden when the page
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        container = (LinearLayout) findViewById(R.id.container);

        // Assumes a user has been saved; that object's phone field goes into the query string.
        NUser nUser = PreferenceUtils.getNUser();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setReceivedTitleCallback(webViewListener)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebLayout(new WebLayout(this))
                .createAgentWeb()
                .ready().go("https://help.example/webapp/jsp/microweb-3/others/help_feedback.jsp?phone=" + nUser.phone);

        // Loads the same address a second time through the URL loader, after go() has already
        // started it.
        agentWeb.getUrlLoader().loadUrl("https://help.example/webapp/jsp/microweb-3/others/help_feedback.jsp?phone=" + nUser.phone);

        webView = agentWeb.getWebCreator().get();
        // The marker is appended directly to the existing user agent, with no separating space.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+"HealthInHeBei");
    }

    @Override
    public void Back(View view)
    {
        // The title-bar back goes to the previous page while history exists; otherwise it closes
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the web view can go back; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_help_and_feedback;
    }
}
