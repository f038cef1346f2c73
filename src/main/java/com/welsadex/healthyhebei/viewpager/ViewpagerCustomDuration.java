/*
 * A ViewPager that uses reflection to swap its private scroller for a DurationScroller, so page
 * changes animate at that scroller's pace.
 */
package com.welsadex.healthyhebei.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

//继承ViewPage用来控制ViewPage的切换速度
public class ViewpagerCustomDuration extends ViewPager {

    private DurationScroller scroller = null;

    public ViewpagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager scrolls with this scroller in place of its own.
        scroller = new DurationScroller(context, null);
        try {
            // Looks up ViewPager's private mScroller by name; if that fails, the error is printed
            // and the pager keeps its stock scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置切换速度
     * @param factor
     */
    public void setScrollDurationFactor(double factor){
        scroller.setScrollFactor(factor);
    }
}
