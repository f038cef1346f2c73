package com.welsadex.healthyhebei.wheel;

/**
 * 滚轮动作监听接口
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(DateTimeView wheel, int oldValue, int newValue);
}
