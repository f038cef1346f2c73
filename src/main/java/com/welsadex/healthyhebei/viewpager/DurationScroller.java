/*
 * A Scroller whose startScroll calls all run for 1250 ms, whatever duration the caller asks for.
 */
package com.welsadex.healthyhebei.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double scrollFactor = 4;
    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    public void setScrollFactor(double scrollFactor){
        this.scrollFactor = scrollFactor;
    }
    /**
     * Scroller's four-argument startScroll delegates here, so it gets the fixed time too.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Fixed duration of 1250 ms, ignoring the requested one
        super.startScroll(startX, startY, dx, dy, 1250);
    }
}
