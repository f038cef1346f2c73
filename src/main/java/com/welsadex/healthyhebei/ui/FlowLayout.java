/*
 * Arranges visible children in wrapping rows, with a fixed gap between neighbours and between
 * rows. onMeasure and onLayout walk the children in the same order with the same wrapping rule, so
 * the rows onLayout builds match the size onMeasure reported. onMeasure tracks the widest row and
 * the summed row heights; onLayout moves an x/y cursor and places each child at its measured size.
 */
package com.welsadex.healthyhebei.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child would pass the
 * right edge, like words in a paragraph. Used for the label chips of the health file and the
 * evaluation screens. Children are spaced 10dp apart in both directions; GONE children take no
 * room.
 */
public class FlowLayout extends ViewGroup {
    private static final int SPACING_DP = 10;

    /**
     * Gap in pixels, computed once in init as 10dp times the screen density and truncated to int;
     * at density 1.5 it is 15.
     */
    private int spacing;

    public FlowLayout(Context context) {
        super(context);
        init(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit everything goes on one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // rowWidth and rowHeight describe the row being filled, usedWidth is the widest finished
        // row, and usedHeight is the height of the finished rows plus one gap after each.
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild passes the parent's specs with this layout's padding taken off, so a
            // child can be as wide as the inner width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The rowWidth > 0 test keeps the first child of a row in that row even when it alone
            // is wider than maxRowWidth. With a limit of 300, a gap of 20 and a row at 200, a
            // child of 90 needs 310 and starts a new row.
            if (rowWidth > 0 && rowWidth + spacing + childWidth > maxRowWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        usedWidth = Math.max(usedWidth, rowWidth);
        // The last row is never closed inside the loop, so it is added here, without a gap below
        // it.
        usedHeight += rowHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = usedHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size under AT_MOST unless it exceeds the limit, and uses
        // the given size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates: its width minus the right padding.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x > paddingLeft means the row already holds a child. Because x already includes the
            // gap after that child, this test matches the rowWidth + spacing + childWidth test in
            // onMeasure.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // Adds the gap after every child, so the next x already includes it.
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
