/*
 * A Handler bound to the creating thread's Looper that only stores a Context and adds no message
 * handling.
 */
package com.welsadex.healthyhebei.viewpager;

import android.content.Context;
import android.os.Handler;

public class ViewpagerHandler extends Handler {
    Context context;

    public ViewpagerHandler(Context context) {
        this.context = context;
    }
}
