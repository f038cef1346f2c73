package com.welsadex.healthyhebei.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and density. The methods without a context read the system display metrics.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Pixels per dp, e.g. 3.0 on a 480 dpi screen
     */
    public static float getScreenDensity() {
        return metrics().density;
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px, rounded: 16 dp at density 2.75 gives 44.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * getScreenDensity() + 0.5f);
    }
}
