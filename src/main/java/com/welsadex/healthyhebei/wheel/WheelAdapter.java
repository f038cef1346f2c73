package com.welsadex.healthyhebei.wheel;

/**
 * Wheel adapter.
 * 滚轮数据适配器接口
 */
public interface WheelAdapter {

    /**
     * 获取滚轮item的数量
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 获取第index个滚轮item的内容
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * 返回此滚轮选项中最长的字符串长度，用于确定滚轮宽度。
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     * @return the maximum item length or -1
     */
    public int getMaximumLength();
}
