package com.welsadex.healthyhebei.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

//继承ViewPage用来控制ViewPage的切换速度
public class ViewpagerCustomDuration extends ViewPager {

    private DurationScroller scroller = null;

    public ViewpagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 设置切换速度
     * @param factor
     */
    public void setScrollDurationFactor(double factor){
        // scroller must be assigned before this is called, because it is dereferenced here.
        scroller.setScrollFactor(factor);
    }
}
