/*
 * Uses the same paging layout as LinearScrollGroup without tracking scroll bounds. Children are
 * measured with the group's specs and placed one full group width or height apart along the chosen
 * axis. The content follows the Scroller in computeScroll. Only the orientation flag and the
 * Scroller are shared between methods.
 */
package com.welsadex.healthyhebei.ui.diag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollGroup extends ViewGroup {

    public ScrollGroup(Context context) {
        this(context, null);
    }

    public ScrollGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    /**
     * Read only by onLayout, so set it before the first layout.
     */
    private boolean horizontal = true;
    private Scroller scroller;
    private int scrollDuration = 800;

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // measureChild takes the group's padding out of the specs before sizing each child.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int childLeft;
                int childTop;
                int childRight;
                int childBottom;
                if (horizontal) {
                    // Example: with the group 720 wide, child 1 starts at 720 plus the left
                    // padding, and its right edge adds the child's own measured width.
                    childLeft = i * getMeasuredWidth() + getPaddingLeft();
                    childTop = 0;
                    childRight = i * getMeasuredWidth() + childView.getMeasuredWidth() + getPaddingLeft();
                    childBottom = childView.getMeasuredHeight();
                } else {
                    childLeft = 0;
                    childTop = i * getMeasuredHeight() + getPaddingTop();
                    childRight = childView.getMeasuredWidth();
                    // Vertical pages stack the same way by measured height; child 0 starts at the
                    // top padding.
                    childBottom = i * getMeasuredHeight() + childView.getMeasuredHeight() + getPaddingTop();
                }
                childView.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // 判断scroller是否执行完畢：
        if (scroller.computeScrollOffset()) {
            // Stops once computeScrollOffset returns false, leaving the content at the Scroller's
            // final position.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();        //通知View重绘－invalidate()->onDraw()->computeScroll()
        }
    }

}
