/*
 * Shows the booking-success page from the server in a WebView, with buttons to the appointment
 * list and to AccompanyExamineActivity. init reads hospitalCode and sets up the web view only when
 * it is non-null. Each page start schedules a 10-second timer whose message to timeoutHandler
 * stops an unfinished load and shows a reload link, and onPageFinished cancels that timer. Tapping
 * the reload link hides it and loads the page again.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.Timer;
import java.util.TimerTask;

public class RegSuccessActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;

    private String hospitalCode;

    @Bind(R.id.tv_loadagain)
    TextView tv_loadagain;
    Timer timer;
    /**
     * Delay before timeoutHandler checks progress; WebView progress runs 0 to 100, so a threshold
     * of 100 treats any incomplete page as timed out.
     */
    private final int timeoutMillis = 10000;
    private final int progressThreshold = 100;

    @Override
    public void init(Bundle savedInstanceState) {
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        tv_loadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_loadagain.setVisibility(View.GONE);
                webView.loadUrl(successPage());
            }
        });

        initWebView();
    }


    @OnClick(R.id.btn_appoint_success_back_index)
    void setBtnBackIndex() {
        Intent intent = new Intent(context, MyAppointActivity.class);
        // The reg extra is an empty string, so only the presence of the key is passed on.
        intent.putExtra("reg", "");
        startActivity(intent);
    }

    @OnClick(R.id.btn_appoint_success_search_appoint)
    void setBtnSearchAppoint() {
        Intent intent = new Intent(context, AccompanyExamineActivity.class);
        startActivity(intent);
    }

    private OkHttpUtils httpUtils;

    /**
     * Takes the OkHttpUtils singleton so onDestroy can cancel requests tagged with this activity.
     */
    public RegSuccessActivity() {
        this.httpUtils = OkHttpUtils.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_success;
    }


    /**
     * Created on the main thread, so the Timer thread's message is handled on the UI thread where
     * views may be changed. Example: at 10 s with progress 70 the load is stopped and the reload
     * link appears; at 100 the link is hidden.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (webView.getProgress() < progressThreshold) {
                webView.stopLoading();
                tv_loadagain.setVisibility(View.VISIBLE);
            } else {
                tv_loadagain.setVisibility(View.GONE);
            }
        }
    };

    private void initWebView() {
        // Without hospitalCode nothing is loaded and no WebViewClient is installed, so the page
        // stays blank and no timer runs.
        if (hospitalCode == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Network images are blocked for the load and unblocked in onPageFinished.
        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(successPage());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        /**
         * 设置webview
         */
        WebSettings webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);
        String ua = webSettings.getUserAgentString();
        // The marker is appended directly to the existing user agent, with no separator.
        webSettings.setUserAgentString(ua + "HealthInHeBei");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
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
                // Every followed link is loaded inside this WebView rather than handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A new page start cancels any pending timer and queued timeout message, so only
                // the latest load can time out.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                timeoutHandler.removeMessages(1);
                // The task captures its own Timer so it cancels that timer, not a later one stored
                // in the field.
                final Timer pageTimer = new Timer();
                timer = pageTimer;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        timeoutHandler.sendEmptyMessage(1);
                        pageTimer.cancel();
                        pageTimer.purge();
                    }
                };
                timer.schedule(timerTask, timeoutMillis);

                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                hideLoading();
                timer.cancel();
                timer.purge();

                webView.getSettings().setBlockNetworkImage(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpUtils != null) {
            // Cancels HTTP requests tagged with this activity and stops a pending page timer, so
            // no timeout message is queued after destruction.
            httpUtils.cancelTag(this);
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /** The success page, on the server the healthyhebei.server setting names when it is set. */
    private String successPage() {
        return BaseApp.toServer("https://service.example/portal/jsp/microweb-2/ios/reg_success.jsp?clientType=2&hospitalCode=" + hospitalCode);
    }

}
