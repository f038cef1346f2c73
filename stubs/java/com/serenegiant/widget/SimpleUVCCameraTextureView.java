// Plain stand-in written for this project (USB camera device): lets the code run without the
// UVC camera library. No USB camera is ever found.
package com.serenegiant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The view a USB camera would draw its preview into. */
public class SimpleUVCCameraTextureView extends TextureView {

    public SimpleUVCCameraTextureView(Context context) {
        super(context);
    }

    public SimpleUVCCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
