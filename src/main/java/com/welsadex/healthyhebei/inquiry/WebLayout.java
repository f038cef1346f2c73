/*
 * Supplies the AgentWeb X5 integration with a custom web container. The constructor inflates
 * fragment_twk_web once and finds its WebView. The two getters hand back those same instances for
 * the library to place and drive. The view with id webView must be an X5 WebView, or the cast
 * throws at construction.
 */
package com.welsadex.healthyhebei.inquiry;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.just.agentwebX5.IWebLayout;
import com.welsadex.healthyhebei.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Layout that hosts the X5 WebView.
 */
public class WebLayout implements IWebLayout {


    private final LinearLayout mLinearLayout;
    private WebView mWebView = null;
    private Activity mActivity;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        // Inflated with no parent, so layout params from the root XML element apply only once the
        // layout is added to a container.
        mLinearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        this.mWebView = (WebView) mLinearLayout.findViewById(R.id.webView);

    }

    @Override
    public ViewGroup getLayout() {
        return mLinearLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }


}
