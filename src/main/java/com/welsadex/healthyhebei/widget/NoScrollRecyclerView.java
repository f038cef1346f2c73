package com.welsadex.healthyhebei.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;

/**
 * RecyclerView that takes the full height of all its rows, for a list placed inside a scrolling
 * page. It never scrolls by itself; the page around it does.
 */
public class NoScrollRecyclerView extends RecyclerView {
    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size the spec can carry lets the layout manager lay out every row.
        int fullHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeightSpec);
    }

    /**
     * Row taps; the listener is added to the touch listeners, so several can be set.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        addOnItemTouchListener(listener);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        addOnItemTouchListener(listener);
    }
}
