/*
 * Holds the Context passed to its constructor; it adds no message handling of its own.
 */
package com.welsadex.healthyhebei.viewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{

    Context context;

    public CycleViewPagerHandler(Context context){
        this.context = context;
    }


}
