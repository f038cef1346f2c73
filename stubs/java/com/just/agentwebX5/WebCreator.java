// Working replacement written for this project: gives access to the WebView AgentWeb built.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public interface WebCreator {
    WebView get();
}
