// Working replacement written for this project: where a PhotoView and its picture stood on
// screen, so that another PhotoView can animate from or to that place.
package com.bm.library;

import android.graphics.RectF;
import android.widget.ImageView;

public class Info {

    /** The view's bounds on screen. */
    final RectF mRect = new RectF();
    /** The drawn picture's bounds on screen. */
    final RectF mImgRect = new RectF();
    ImageView.ScaleType mScaleType;
    float mDegrees;

    Info(RectF rect, RectF imgRect, ImageView.ScaleType scaleType, float degrees) {
        mRect.set(rect);
        mImgRect.set(imgRect);
        mScaleType = scaleType;
        mDegrees = degrees;
    }
}
