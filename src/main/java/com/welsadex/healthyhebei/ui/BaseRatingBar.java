package com.welsadex.healthyhebei.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welsadex.healthyhebei.R;

/**
 * A row of five stars (PartialView) showing a score from 0 to 5; a fractional score fills its star
 * partly, so 3.5 shows three full stars and a half one. Screens that only show a score call
 * setRating; the evaluation form also sets a listener, and from then on a tap or drag on the
 * stars picks the score in steps of 0.5.
 */
public class BaseRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChanged(BaseRatingBar ratingBar, float rating);
    }

    private static final int   NUM_STARS  = 5;
    private static final float STEP       = 0.5f;
    private static final int   SPACING_DP = 4;

    private float                  rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        super(context);
        init(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** A layout may give the starting score as android:rating; without it the bar starts at 0. */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.rating});
        rating = a.getFloat(0, 0);
        a.recycle();
        Drawable filled = context.getResources().getDrawable(R.drawable.pj_select);
        Drawable empty = context.getResources().getDrawable(R.drawable.pj_normal);
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < NUM_STARS; i++) {
            PartialView star = new PartialView(context);
            star.setFilledDrawable(filled);
            star.setEmptyDrawable(empty);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = spacing;
            addView(star, params);
        }
        updateStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    /**
     * Values outside 0 to 5 are pinned to the nearer end. The listener hears every change,
     * whether it came from code or from a touch.
     */
    public void setRating(float rating) {
        rating = Math.max(0, Math.min(NUM_STARS, rating));
        if (rating == this.rating) {
            return;
        }
        this.rating = rating;
        updateStars();
        if (listener != null) {
            listener.onRatingChanged(this, rating);
        }
    }

    /**
     * Stars below the score are full, the one the score ends in shows its fraction, the rest are
     * empty. 2.3 gives two full stars, a third filled 30%, and two empty.
     */
    private void updateStars() {
        for (int i = 0; i < NUM_STARS; i++) {
            PartialView star = (PartialView) getChildAt(i);
            if (i + 1 <= rating) {
                star.setFilled();
            } else if (i < rating) {
                star.setPartialFilled(rating);
            } else {
                star.setEmpty();
            }
        }
    }

    /**
     * Touching the left half of a star gives half of it, the right half the whole star; left of
     * the first star gives 0.5, right of the last gives 5.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float picked = STEP;
        for (int i = 0; i < NUM_STARS; i++) {
            PartialView star = (PartialView) getChildAt(i);
            if (x >= star.getRight()) {
                picked = i + 1;
            } else if (x > star.getLeft()) {
                float fraction = (x - star.getLeft()) / star.getWidth();
                picked = i + (fraction <= 0.5f ? STEP : 1);
                break;
            } else {
                break;
            }
        }
        setRating(Math.max(STEP, picked));
        return true;
    }
}
