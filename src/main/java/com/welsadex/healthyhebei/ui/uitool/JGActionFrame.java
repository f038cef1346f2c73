/*
 * A LinearLayout with no behaviour of its own, only the two constructors used by layout inflation;
 * the three-argument one is marked as targeting the Honeycomb API.
 */
package com.welsadex.healthyhebei.ui.uitool;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

class JGActionFrame extends LinearLayout {

    public JGActionFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public JGActionFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
