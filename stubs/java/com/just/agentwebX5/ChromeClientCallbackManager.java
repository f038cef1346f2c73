// Working replacement written for this project: the page-title callback of AgentWeb.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

/**
 * Forwards each received page title to the last callback set; with none set, the title is dropped.
 */
public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }

    private ReceivedTitleCallback mReceivedTitleCallback;

    void setReceivedTitleCallback(ReceivedTitleCallback callback) {
        mReceivedTitleCallback = callback;
    }

    void onReceivedTitle(WebView view, String title) {
        if (mReceivedTitleCallback != null) {
            mReceivedTitleCallback.onReceivedTitle(view, title);
        }
    }
}
