// Working replacement written for this project: the X5 WebView as a FrameLayout holding an
// android.webkit.WebView; calls and clients are handed on to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * This always draws with the system android.webkit.WebView, while the X5 class can run its own X5
 * engine and falls back to the system one only when that engine is not loaded.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView mSysWebView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSysWebView = new android.webkit.WebView(context);
        addView(mSysWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mSysWebView.getSettings());
        // Like X5, links open inside this view unless a client says otherwise.
        mSysWebView.setWebViewClient(new android.webkit.WebViewClient());
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void loadUrl(String url) {
        mSysWebView.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        mSysWebView.postUrl(url, postData);
    }

    public void addJavascriptInterface(Object object, String name) {
        mSysWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mSysWebView.removeJavascriptInterface(name);
    }

    public boolean canGoBack() {
        return mSysWebView.canGoBack();
    }

    public void goBack() {
        mSysWebView.goBack();
    }

    public void onResume() {
        mSysWebView.onResume();
        mSysWebView.resumeTimers();
    }

    /**
     * Unlike android.webkit.WebView.onPause alone, this also pauses JavaScript timers, which
     * Android pauses for every WebView in the process; onResume resumes them.
     */
    public void onPause() {
        mSysWebView.onPause();
        mSysWebView.pauseTimers();
    }

    public void destroy() {
        removeView(mSysWebView);
        mSysWebView.destroy();
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            mSysWebView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        // Only shouldOverrideUrlLoading and onPageStarted reach the client here; other page
        // events, such as onPageFinished, are not passed on as X5 does.
        mSysWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            mSysWebView.setWebChromeClient(null);
            return;
        }
        // Only progress, title and file-chooser events reach the client; any other chrome event is
        // not passed on.
        mSysWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view,
                                             final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             final FileChooserParams params) {
                return client.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                }, new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams() {
                    @Override
                    public Intent createIntent() {
                        return params.createIntent();
                    }
                });
            }

            /** Called by the WebView of Android before 5.0, which has no onShowFileChooser. */
            @SuppressWarnings("unused")
            public void openFileChooser(final android.webkit.ValueCallback<Uri> uploadFile, String acceptType,
                                        String capture) {
                client.openFileChooser(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        uploadFile.onReceiveValue(value);
                    }
                }, acceptType, capture);
            }
        });
    }
}
