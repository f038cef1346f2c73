/*
 * Spaces the items of a horizontal list by a right offset on each item except the last.
 */
package com.welsadex.healthyhebei.adapter.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A 10dp gap after every item of a horizontal list but the last.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private static final int GAP_DP = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on each call from the display density: at density 2.0, 10dp is 20 pixels.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP,
                parent.getResources().getDisplayMetrics());
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, gap, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
