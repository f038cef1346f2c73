// Working replacement written for this project: a caller-made layout that holds the WebView
// AgentWeb is to use.
package com.just.agentwebX5;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

public interface IWebLayout {

    /** The layout added to the AgentWeb parent. */
    ViewGroup getLayout();

    /** The WebView inside getLayout(). */
    WebView getWebView();
}
