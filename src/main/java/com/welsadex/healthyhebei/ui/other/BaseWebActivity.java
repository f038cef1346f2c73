/*
 * Chooses a page from the "webviewCode" extra and loads it into one WebView. init first runs
 * setupWebView, then sets the title and address for the code. Codes 305 to 307 break out of the
 * switch into a shared check of "linkUrl"; an unknown code or empty address shows a toast and
 * finishes. Links stay inside the WebView, page titles replace the screen title, and back steps
 * through web history before closing.
 */
package com.welsadex.healthyhebei.ui.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.http.Paths;
import com.welsadex.healthyhebei.utils.ToastUtils;

import java.nio.charset.Charset;

/**
 * The app's web page screen. The int extra "webviewCode" says which page to open:
 * 101 posts "params" (a query string) to "url"; 204 the free consultation page; 205 the doctor
 * evaluation list; 302 a health news article and 304 a medical insurance notice, each from
 * "linkUrl" or else built from the int "id"; 305 health examination, 306 my physical
 * examinations and 307 health monitoring, each at the "linkUrl" the gateway returned.
 */
public class BaseWebActivity extends BaseActivity {

    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing extra gives -1, which goes to the default branch and closes the screen.
        int webviewCode = getIntent().getIntExtra("webviewCode", -1);
        String linkUrl = getIntent().getStringExtra("linkUrl");
        // Defaults to 0 and is used only by 302 and 304 when linkUrl is empty.
        int id = getIntent().getIntExtra("id", 0);

        webView = (WebView) findViewById(R.id.webview);
        // Settings and clients are set before any load, so they apply to the first page too.
        setupWebView();

        switch (webviewCode) {
            case 101: // 网页支付
                setTitleText("支付");
                String url = getIntent().getStringExtra("url");
                String params = getIntent().getStringExtra("params");
                // A null params extra sends an empty body; the text is sent as UTF-8 bytes.
                webView.postUrl(BaseApp.toServer(url), (params == null ? "" : params).getBytes(Charset.forName("UTF-8")));
                return;
            case 204: // 图文问诊 - 免费咨询
                setTitleText("免费咨询");
                webView.loadUrl(BaseApp.toServer(Paths.mianfeizixun));
                return;
            case 205: // 医生点评
                setTitleText("评价列表");
                webView.loadUrl(BaseApp.toServer(Paths.Evaluate_list));
                return;
            case 302: // 健康资讯详情
                setTitleText("资讯详情");
                // With an empty linkUrl and id 12, the address is Paths.GetContent followed by
                // "12".
                webView.loadUrl(BaseApp.toServer(TextUtils.isEmpty(linkUrl) ? Paths.GetContent + id : linkUrl));
                return;
            case 304: // 医保政策详情
                setTitleText("医保政策");
                webView.loadUrl(BaseApp.toServer(TextUtils.isEmpty(linkUrl) ? Paths.MedicalInfo + id : linkUrl));
                return;
            case 305: // 健康体检
                setTitleText("健康体检");
                // break, not return, so 305 to 307 reach the linkUrl check after the switch.
                break;
            case 306: // 我的体检
                setTitleText("我的体检");
                break;
            case 307: // 健康监护
                setTitleText("健康监护");
                break;
            default:
                ToastUtils.showToast(context, "重新进入");
                finish();
                return;
        }
        // 305-307 open the address the gateway returned.
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtils.showToast(context, "页面地址为空");
            finish();
            return;
        }
        webView.loadUrl(BaseApp.toServer(linkUrl));
    }

    /**
     * Protected so subclasses can reuse it; webView must be assigned before it is called.
     */
    protected void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 链接在本页打开，不调用系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles, and titles that start with "http" such as a bare address, leave
                // the current title in place.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    setTitleText(title);
                }
            }
        });
    }

    @Override
    public void Back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 网页内有历史时先后退
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView can be null here when GuideWebActivity finishes before assigning it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
