// Working replacement written for this project: a WebView that keeps the static resources of the
// pages it loads (scripts, styles, pictures, fonts) in the app's cache folder and serves them
// from there on later loads.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CacheWebView extends WebView {

    private final WebViewCache mWebViewCache;

    public CacheWebView(Context context) {
        this(context, null);
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CacheWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebViewCache = new WebViewCache(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (!"GET".equalsIgnoreCase(request.getMethod())) {
                    return null;
                }
                return mWebViewCache.getResponse(request.getUrl().toString(), request.getRequestHeaders());
            }
        });
    }

    /** The text encoding given to cached text resources and to pages without one. */
    public void setEncoding(String encoding) {
        getSettings().setDefaultTextEncodingName(encoding);
        mWebViewCache.setEncoding(encoding);
    }

    public WebViewCache getWebViewCache() {
        return mWebViewCache;
    }
}
