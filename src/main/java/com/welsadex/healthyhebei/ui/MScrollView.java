/*
 * A ScrollView that lets its first child be pulled past the top or bottom edge by a third of the
 * finger's travel, then animates it back when the finger lifts. onFinishInflate captures the
 * child, and onTouchEvent passes every event to handleTouchMove before normal scrolling runs.
 * originalBounds is the shared state: empty means the child is at rest, and non-empty holds the
 * resting layout that restorePosition returns to.
 */
package com.welsadex.healthyhebei.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {
    /**
     * Set only from inflated content; while it is null, touches go straight to normal scrolling.
     */
    private View child;
    private float lastTouchY;
    /**
     * Stays empty until the first move at an edge. restorePosition clears it again, and hasOffset
     * reads it.
     */
    private Rect originalBounds = new Rect();

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            this.child = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.child == null) {
            return super.onTouchEvent(ev);
        }
        handleTouchMove(ev);
        return super.onTouchEvent(ev);
    }

    // Drags the child with a damped offset while the scroll is at its top or bottom edge
    public void handleTouchMove(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasOffset()) {
                    restorePosition();
                    return;
                }
                return;
            case MotionEvent.ACTION_MOVE:
                float curTouchY = ev.getY();
                // The cast happens before the division, so this is integer division. A 30 px
                // downward move gives -30 / 3 = -10, moving the child 10 px down; a 2 px move
                // gives 0.
                int dy = (int) (lastTouchY - curTouchY) / 3;
                lastTouchY = curTouchY;
                if (isAtScrollEdge()) {
                    // The first move at an edge only records the resting bounds, giving
                    // restorePosition a target; the child starts moving on the next move.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                        return;
                    }
                    child.layout(child.getLeft(), child.getTop() - dy, child.getRight(), child.getBottom() - dy);
                    return;
                }
                return;
        }
    }

    // Animates the child back to the bounds it had before being dragged
    public void restorePosition() {
        // The animation's deltas are the dragged top and the saved top, and the layout is reset at
        // once afterwards; clearing originalBounds then marks that no offset remains.
        TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, child.getTop(),
                originalBounds.top);
        ta.setDuration(200);
        child.startAnimation(ta);
        child.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
    }

    public boolean hasOffset() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtScrollEdge() {
        // offset is the largest scrollY. A 1500 px child in a 1000 px view gives 500, so the edge
        // is scrollY 0 or 500.
        int offset = this.child.getMeasuredHeight() - getHeight();
        int curScrollY = getScrollY();
        return curScrollY == 0 || curScrollY == offset;
    }
}
