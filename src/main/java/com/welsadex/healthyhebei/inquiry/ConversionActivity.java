/*
 * Shows a consultation chat room in the platform WebView, with a card for the doctor when a past
 * consultation record is passed in. init first reacts to the "end" and "user" extras, filling the
 * card and its re-consult click. It then sets the keyboard mode and configures the WebView
 * settings and client. Finally it loads the room page for the "room" extra, with the current
 * user's id as the userId query parameter.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 咨询写诊界面【开始】
 */
public class ConversionActivity extends BaseActivity {

    @Bind(R.id.wv_conversion)
    WebView webView;

    /**
     * Taken from the "room" extra and placed in the URL path; a missing extra becomes the text
     * "null" through string concatenation.
     */
    String room;

    @Bind(R.id.rl_inquiry_again)
    RelativeLayout rl_inquiry_again;

    @Bind(R.id.civ_avatar)
    CircleImageView civ_avatar;

    @Override
    public int getLayoutId() {
        return R.layout.conversion;

    }

    /**
     * 初始化
     * @param savedInstanceState
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // Only the presence of "end" is checked; its value is never read.
        if (getIntent().hasExtra("end")) {
            setTitleText("咨询记录");
        }
        if (getIntent().hasExtra("user")) {
            // The extra must be an InquiryRecordListUsridBean, otherwise the cast throws
            // ClassCastException.
            final InquiryRecordListUsridBean record = (InquiryRecordListUsridBean) getIntent().getSerializableExtra("user");
            rl_inquiry_again.setVisibility(View.VISIBLE);
            String iconUrl = record.iconUrl;
            // With no icon URL the avatar is left as the layout has it; otherwise the doc drawable
            // shows until Picasso loads the image.
            if (!TextUtils.isEmpty(iconUrl))
                Picasso.with(this).load(iconUrl).placeholder(R.drawable.doc).into(civ_avatar);

            TextView tv_docname = (TextView) findViewById(R.id.tv_docname);
            tv_docname.setText(record.doctorName);
            TextView tv_inquiry_fee = (TextView) findViewById(R.id.tv_inquiry_fee);
            String inquiryFee = record.inquiryFee;
            // An empty or null fee shows as 0, so null gives "(0元)" and "15" gives "(15元)".
            tv_inquiry_fee.setText("(" + (TextUtils.isEmpty(inquiryFee) ? "0" : inquiryFee) + "元)");
            TextView tv_hospitalinfo = (TextView) findViewById(R.id.tv_hospitalinfo);
            // Two spaces separate section and title; a null part prints as "null".
            tv_hospitalinfo.setText(record.sectionName + "  " + record.doctorTitle);

            findViewById(R.id.ll_inquiry_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConversionActivity.this, InquiryDoctorDetailActivity.class);
                    // Re-consulting opens the doctor detail screen keyed by the record's
                    // doctorCode.
                    intent.putExtra("doctorCode", record.doctorCode);
                    startActivity(intent);
                }
            });
        }

        // Resizes the window when the keyboard opens and keeps the keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        room = getIntent().getStringExtra("room");

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.requestFocus();
        WebSettings webSetting = webView.getSettings();
        String userAgentString = webSetting.getUserAgentString();
        // The marker is appended with no separator, so it follows the platform agent's last token
        // directly.
        webSetting.setUserAgentString(userAgentString + "HealthInHeBei");

        webSetting.setJavaScriptEnabled(true);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);                      //设置 缓存模式
        // 开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSetting.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSetting.setAppCacheEnabled(true);

        webSetting.setAllowFileAccess(true);

        webSetting.setSavePassword(true);                                      //支持保存数据

        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);                                 //设置支持缩放
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setBlockNetworkImage(false);                                  // 是否阻止加载网络图片  协议http or https

        webSetting.setUseWideViewPort(true);                                      //将图片调整到适合 webView 的大小

        //允许混合内容加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older devices skip it.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each navigation is loaded in this same WebView; returning true tells the WebView
                // the request has been handled here instead of by another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding to the page.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        PreferenceUtils.getNUser();
        // getNUser must return a user here or getSysUserId throws; for room "r1" and user id "42"
        // the URL ends in "/room/r1?userId=42".
        webView.loadUrl("http://room.clinic.example/room/" + room + "?" + "userId=" + PreferenceUtils.getNUser().getSysUserId());
    }
}
