// Working replacement written for this project: passes the activity's lifecycle to AgentWeb's
// WebView.
package com.just.agentwebX5;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
