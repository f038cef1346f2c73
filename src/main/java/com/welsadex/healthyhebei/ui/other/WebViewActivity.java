/*
 * Shows one web page in a WebView and puts the page's own title into a header text view. init
 * picks the URL from an int code stored in preferences under "WebviewCode". Some codes take a full
 * URL from the intent, others build one from fixed addresses plus an intent id, the picture-play
 * id or the stored hospital code. loadUrl then starts the load, applies the settings and attaches
 * two clients, so the header follows the page title and followed links stay inside this view.
 */
package com.welsadex.healthyhebei.ui.other;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

/**
 * description:webView界面
 */
public class WebViewActivity extends BaseActivity {
    private String url;
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.web_title)
    TextView web_title;
    private String picturePlayId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers this activity in the app-wide BaseApp.mList.
        BaseApp.mList.add(this);
        // getStringExtra gives null when the extra is absent, and string concatenation in case
        // 10107 then turns it into "id=null".
        picturePlayId = getIntent().getStringExtra("picturePlayId");
        // The page is chosen by this stored code rather than by an intent extra, so the code must
        // be saved before this activity starts if the intended page is to load. A code matching
        // none of the cases leaves url unset.
        int Code = PreferenceUtils.getInt2(context, "WebviewCode");
        switch (Code) {
            // Codes 101 and 103 both load whatever full URL the caller passed as "urlString".
            case 101:
                url = getIntent().getStringExtra("urlString");
                break;
            case 103:
                url = getIntent().getStringExtra("urlString");
                break;
            case 201: // 图文问诊的在线咨询
                url = "http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID&emgroup=甲医生";
                break;
            case 202: // 图文问诊的在线咨询
                url = "http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID&emgroup=乙医生";
                break;
            case 302:
                // Bundle.getInt returns 0 when "id" is missing, so such a call requests the page
                // with id=0.
                int id = getIntent().getExtras().getInt("id");
                url = "http://service.example/HeBeiHealthyTotal/jsp/microweb/healthy/zixun_page_third.jsp" +
                        "?clientType=2&hospitalCode=0&id=" + id;
                break;
            case 304:
                int id2 = getIntent().getExtras().getInt("id");
                url = "http://service.example/HeBeiHealthyTotal/jsp/microweb/healthy/notice_detail.jsp" +
                        "?clientType=3&hospitalCode=0&id=" + id2;
                break;
            case 10107: // 轮播图页面
                // The hospital code comes from preferences, with "0" passed as the fallback, so
                // with nothing stored the query carries hospitalCode=0.
                url = "http://service.example/HeBeiHealthyTotal/jsp/microweb/pictureplay_view.jsp?" +
                        "clientType=2&hospitalCode=" + PreferenceUtils.getString(context, "hospitalCode", "0") + "&id="
                        + picturePlayId;
                break;
        }
        loadUrl();
    }

    /**
     * webView的加载
     */
    private void loadUrl() {
        webView.loadUrl(url);
        webView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);  // 设置使用HTML5提供的DOM Storage
        webSettings.setUseWideViewPort(true); //支持viewport
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //使用内置缩放控件
        webSettings.setSavePassword(false); // 此处代表不保存密码信息
        webSettings.setSaveFormData(false);// 不保存表单数据
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);// 设置使用HTML5提供的DOM Storage
        webSettings.setDatabaseEnabled(true);// 设置是否使用HTML5数据库
        webSettings.setJavaScriptEnabled(true);// 支持JavaScript
        webSettings.setAppCacheEnabled(true); //支持缓存


        // Each title the page reports replaces the header text, so the header follows navigation
        // to later pages.
        webView.setWebChromeClient(new WebChromeClient() {
            //获取title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                web_title.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() { //打开网页时不调用系统浏览器， 而是在本WebView中显示
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // this WebView instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
