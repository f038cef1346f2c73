/*
 * Lays its children out as pages in a row or column, each one full group width or height apart,
 * and moves between them with a Scroller. onMeasure sizes every child against the group's own
 * specs. onLayout places the children and records the scroll bounds. computeScroll moves the
 * content while the Scroller still reports an offset. The orientation flag is read only by layout.
 */
package com.welsadex.healthyhebei.ui.diag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 线性滚动组
 */
public class LinearScrollGroup extends ViewGroup {


    // 初始化
    public LinearScrollGroup(Context context) {
        this(context, null);
    }

    public LinearScrollGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the Scroller exists before any measure, layout or
     * draw callback can reach computeScroll.
     */
    public LinearScrollGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    /**
     * Read only by onLayout. Nothing here requests a layout, so set this
     * before the first layout.
     */
    private boolean horizontal = true;//横向

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    /**
     * Drives animated scrolling; computeScroll reads its current position on each frame.
     */
    private Scroller scroller;

    /**
     * Bounds in pixels, reset on every layout: each maximum is the child count times the group's
     * measured size, e.g. 3 children at width 1080 give scrollMaxX 3240.
     */
    private int scrollMinX;
    private int scrollMaxX;
    private int scrollMinY;
    private int scrollMaxY;

    private boolean scrollable = true;
    private float downX = 0;
    private float downY = 0;
    private float lastX = 0;
    private float lastY = 0;

    private int touchSlop = 0;
    private int minVelocity = 0;
    private int scrollDuration = 800;

    /**
     * 初始化滚动
     */
    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }


    // 测量与布局 measure & layout


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // measureChild takes the group's padding out of the specs, so a match_parent child
            // comes out as wide as the group minus padding, one page.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
        // The group takes its default size from the specs rather than adding up its children, so
        // pages after the first lie outside its bounds and show only when scrolled.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed on every layout pass. Child i starts i full group widths (or
        // heights) from the origin, so each child takes one page. Example: width 1080 puts child 2
        // at left 2160.
        {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int childLeft;
                int childTop;
                int childRight;
                int childBottom;
                if (horizontal) {
                    childLeft = i * getMeasuredWidth() + getPaddingLeft();
                    childTop = 0;
                    childRight = i * getMeasuredWidth() + childView.getMeasuredWidth() + getPaddingLeft();
                    childBottom = childView.getMeasuredHeight();
                } else {
                    childLeft = 0;
                    childTop = i * getMeasuredHeight() + getPaddingTop();
                    childRight = childView.getMeasuredWidth();
                    childBottom = i * getMeasuredHeight() + childView.getMeasuredHeight() + getPaddingTop();
                }
                childView.layout(childLeft, childTop, childRight, childBottom);
            }

            scrollMinX = 0;
            scrollMaxX = getChildCount() * getMeasuredWidth();
            scrollMinY = 0;
            scrollMaxY = getChildCount() * getMeasuredHeight();
        }
    }

    /**
     * 计算滚动位置
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // 判断scroller是否执行完畢：
        if (scroller.computeScrollOffset()) {
            // scrollTo shifts the drawn content, not the children, so the children's layout
            // positions stay fixed while the visible page changes.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();        //通知View重绘－invalidate()->onDraw()->computeScroll()
        }
    }

    /**
     * Lets outside code ask for a redraw, which also gives computeScroll another chance to advance
     * a running scroll.
     */
    public void setInvalidate() {
        invalidate();
    }

}
