package com.welsadex.healthyhebei.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page indicator slot of the guide screen. GuideActivity binds it but lights its own dot
 * images (page0–page3) as the pages change and hands it no pager, so it shows nothing itself.
 */
public class InkPageIndicator extends View {

    public InkPageIndicator(Context context) {
        super(context);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InkPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
