/*
 * Draws one partly filled icon by stacking two ImageViews. The filled image is clipped from the
 * start edge and the empty image from the end edge, both through horizontal ClipDrawables, whose
 * image level from 0 to 10000 sets the visible width. Each level setter keeps the two levels
 * summing to 10000, so the two parts meet without overlapping. Construction starts the view empty.
 */
package com.welsadex.healthyhebei.ui;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PartialView extends RelativeLayout {
    private ImageView emptyView;

    public PartialView(Context context) {
        super(context);
        initViews();
    }

    public PartialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PartialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private ImageView filledView;

    private void initViews() {
        // filledView is added first, so it is drawn beneath emptyView.
        filledView = new ImageView(getContext());
        filledView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        emptyView = new ImageView(getContext());
        emptyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(filledView);
        addView(emptyView);
        setEmpty();
    }

    public void setFilledDrawable(Drawable filledDrawable) {
        // A drawable without a constant state cannot be copied, so nothing changes and the
        // previous image stays.
        if (filledDrawable.getConstantState() == null) {
            return;
        }
        ClipDrawable filledClipDrawable = new ClipDrawable(filledDrawable.getConstantState().newDrawable(), Gravity.START,
                ClipDrawable.HORIZONTAL);
        filledView.setImageDrawable(filledClipDrawable);
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        if (emptyDrawable.getConstantState() == null) {
            return;
        }
        ClipDrawable emptyClipDrawable = new ClipDrawable(emptyDrawable.getConstantState().newDrawable(), Gravity.END,
                ClipDrawable.HORIZONTAL);
        emptyView.setImageDrawable(emptyClipDrawable);
    }

    public void setFilled() {
        filledView.setImageLevel(10000);
        emptyView.setImageLevel(0);
    }

    public void setPartialFilled(float percent) {
        // Only the fractional part counts: 2.25 gives 2500, so the start quarter shows filled and
        // the rest empty. A whole value such as 3.0 gives 0, which is turned into 10000 and shows
        // fully filled.
        int fillPercent = (int) ((percent % 1) * 10000);
        if (fillPercent == 0) {
            fillPercent = 10000;
        }
        filledView.setImageLevel(fillPercent);
        emptyView.setImageLevel(10000 - fillPercent);
    }

    public void setEmpty() {
        filledView.setImageLevel(0);
        emptyView.setImageLevel(10000);
    }
}
