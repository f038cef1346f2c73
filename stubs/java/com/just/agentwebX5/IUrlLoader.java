// Working replacement written for this project: loads addresses into AgentWeb's WebView.
package com.just.agentwebX5;

public interface IUrlLoader {
    void loadUrl(String url);
}
