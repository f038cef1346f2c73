/*
 * Shows a full-screen dialog that renders an HTML notice in a WebView. RegNoticeBuilder.build
 * inflates the layout, configures the WebView and its clients, and makes a tap on the container
 * dismiss the dialog. loadHtml then feeds markup into the WebView that build stored, so build must
 * run before loadHtml. The builder's Activity is both the dialog's context and the host for the
 * loading indicator shown while a page loads.
 */
package com.welsadex.healthyhebei.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsadex.healthyhebei.R;

/**
 * 挂号须知dialog
 */
public class RegNoticeDialog2 extends Dialog {
    public RegNoticeDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Keeps the views from the most recent build call, so loadHtml and the page callbacks act on
     * the last dialog built.
     */
    public static class RegNoticeBuilder {
        WebView webView;
        View   placeholder;
        private Activity activity;

        public RegNoticeBuilder(Activity activity) {
            this.activity = activity;
        }

        public RegNoticeDialog2 build() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            final RegNoticeDialog2 dialog   = new RegNoticeDialog2(activity, R.style.Reg_Dialog);
            View                   layout   = inflater.inflate(R.layout.register_dialog_regnoticeshow_layout,
                                                                                            null);
            int                    widthPix = activity.getResources().getDisplayMetrics().widthPixels;

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            placeholder = layout.findViewById(R.id.web_placeholder);
            webView = (WebView) layout.findViewById(R.id.web_content);

            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.requestFocus();

            WebSettings settingsPay = webView.getSettings();
            // Appends a marker to the stock user agent string with no separator, so pages can
            // recognise requests made from this app.
            String ua = settingsPay.getUserAgentString() + "HealthInHeBei";

            settingsPay.setUserAgentString(ua);
            settingsPay.setDomStorageEnabled(true);
            // setSupportZoom is called again with false further down, and that later call is the
            // one in effect.
            settingsPay.setSupportZoom(true);
            settingsPay.setBuiltInZoomControls(true); // 显示放大缩小 controler
            settingsPay.setDisplayZoomControls(false); // 隐藏原生的缩放控件
            settingsPay.setSavePassword(false);

            // Text is drawn at 70 percent of its normal size.
            settingsPay.setTextZoom(70);
            settingsPay.setSaveFormData(false);
            settingsPay.setSupportZoom(false);
            settingsPay.setDomStorageEnabled(true);
            settingsPay.setDatabaseEnabled(true);
            settingsPay.setJavaScriptEnabled(true);
            settingsPay.setAppCacheEnabled(true);

            // TEXT_AUTOSIZING exists only from KitKat (API 19), so older devices use SINGLE_COLUMN
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                settingsPay.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // 兼容4.4以下的版本
            } else {
                settingsPay.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }

            webView.setWebChromeClient(new WebChromeClient() {});
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The loading indicator is not shown once the activity is finishing, because a
                    // window cannot be added to it then.
                    if (activity != null && !activity.isFinishing()) {
                        LoadingDialog.show(activity, "加载中...", true, null);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // The placeholder is hidden only when the page reports full progress; any
                    // loading indicator is dismissed either way.
                    if (view.getProgress() == 100) {
                        placeholder.setVisibility(View.GONE);
                    }
                    if (LoadingDialog.instance != null) {
                        LoadingDialog.dismiss();
                    }
                }
            });

            // A tap anywhere on the container view closes the dialog.
            layout.findViewById(R.id.ll_container).setOnClickListener(view -> dialog.dismiss());
            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * webView is null until build has run, so this must be called after build; the HTML string
         * is passed to loadData with a UTF-8 MIME type.
         */
        public void loadHtml(String finalHtml) {
            //加载网页界面
            webView.loadData(finalHtml, "text/html;charset=utf-8", "utf-8");
        }

        public RegNoticeBuilder setButton(String text, DialogInterface.OnClickListener listener) {

            return this;
        }
    }
}
