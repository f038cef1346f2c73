/*
 * Extends PopupWindow so that on Android N and later a drop-down fills the screen space below its
 * anchor. Its Builder makes a focusable, outside-touchable popup and can run a property animation
 * on show. Builder.show builds a new popup, dismissing the one it made before, shows it under the
 * anchor and then starts the animation if one was set.
 */
package com.welsadex.healthyhebei.ui.popup;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DropDownPopup extends PopupWindow {
    public DropDownPopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only API 24 and later get a recomputed height; earlier versions keep the height passed
        // to the constructor, MATCH_PARENT when the Builder made it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Distance from the anchor's visible bottom edge to the bottom of the display: a
            // 1920-pixel-high display and an anchor ending at 400 give 1520.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Same calculation as the single-argument overload; xoff and yoff play no part in the
            // height.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public static class Builder {
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        private Activity activity;
        View anchorView;
        private int layoutId;

        /**
         * Last popup made by build, kept so the next build can dismiss it and getPopupWindow can
         * return it.
         */
        DropDownPopup popupWindow;

        private PropertyValuesHolder animValues;
        private View animTarget;
        private int animDuration;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Only stores the values; the animation starts in show, and a null value makes show skip
         * it.
         */
        public Builder setAnimation(PropertyValuesHolder value, View target, int duration) {
            animValues = value;
            animTarget = target;
            animDuration = duration;
            return this;
        }

        public DropDownPopup build() {
            // The anchorView field is what becomes the popup's content; it is inflated from
            // layoutId only when no view was set and layoutId is nonzero.
            if (this.anchorView == null && this.layoutId != 0)
                anchorView = this.activity.getLayoutInflater().inflate(layoutId, null);

            // Dismissing the previous popup first keeps at most one popup from this Builder open
            // when show is called repeatedly.
            if (this.popupWindow != null) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }

            this.popupWindow = new DropDownPopup(anchorView, width, height);
            //设置焦点
            this.popupWindow.setFocusable(true);
            //是否需要点击外边
            this.popupWindow.setOutsideTouchable(true);
            // A non-null background is set together with outside-touchable so that touches outside
            // dismiss the popup on older platform versions.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            return this.popupWindow;
        }

        public DropDownPopup getPopupWindow() {
            return popupWindow;
        }

        public void show(View anchor) {
            // The popup is showing before the animation starts.
            this.build().showAsDropDown(anchor);
            if (animValues != null) {
                // ofPropertyValuesHolder animates animTarget's property named in animValues over
                // animDuration milliseconds.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animTarget, animValues);
                animator.setDuration(animDuration).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });
                animator.start();
            }
        }
    }
}
