package com.welsadex.healthyhebei.ui.prt_aspine;

/**
 * Called by SwipeToLoadLayout when a pull up past the trigger distance, or setLoadingMore(true),
 * starts loading the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
