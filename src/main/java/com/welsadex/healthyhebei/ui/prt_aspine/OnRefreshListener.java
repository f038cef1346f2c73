package com.welsadex.healthyhebei.ui.prt_aspine;

/**
 * Called by SwipeToLoadLayout when a pull down past the trigger distance, or setRefreshing(true),
 * starts a refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
