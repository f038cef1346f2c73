/*
 * Reserves a strip under each row but the last in getItemOffsets and paints it in onDraw, both
 * deciding which row is last by comparing the adapter position with the current item count.
 */
package com.welsadex.healthyhebei.adapter.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welsadex.healthyhebei.R;

/**
 * A one-pixel line in the divider colour below every row of a vertical list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int HEIGHT = 1;

    private final Paint paint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get a 1-pixel bottom offset and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, HEIGHT);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(ContextCompat.getColor(parent.getContext(), R.color.divider));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Same test as getItemOffsets, so no line is drawn where no space was reserved.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and translation places the line just below the row as laid
            // out and makes it follow rows that are animating.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + HEIGHT, paint);
        }
    }
}
