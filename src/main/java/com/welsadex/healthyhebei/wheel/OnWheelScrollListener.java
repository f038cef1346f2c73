package com.welsadex.healthyhebei.wheel;

/**
 * wheel scrolled listener interface.
 * 滚轮滚动监听接口
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 滚轮开始滚动的时候调用此方法
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(DateTimeView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 滚轮完成滚动的时候调用此方法
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(DateTimeView wheel);
}
