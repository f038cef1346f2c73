package com.welsadex.healthyhebei.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welsadex.healthyhebei.R;

/**
 * A list whose rows slide left to show a delete menu. A row takes part when it holds a view
 * R.id.ll_holder (the menu, holding the delete button) laid out just past its right edge, as the
 * family member row does; rows without one (a footer) are neither swiped nor reported. Sliding a row more than half the
 * menu's width leaves it open; at most one row is open, and a tap anywhere else closes it.
 */
public class LeftSwipeMenuRecyclerView extends RecyclerView {

    private IndexListener listener;
    private final int touchSlop;

    private float downX;
    private float downY;
    private View touchedRow;
    private int startScroll;
    private View openRow;
    private boolean swiping;
    private boolean tapping;

    public LeftSwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemActionListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                tapping = true;
                touchedRow = findChildViewUnder(x, y);
                startScroll = touchedRow != null ? touchedRow.getScrollX() : 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = x - downX;
                float dy = y - downY;
                if (tapping && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    tapping = false;
                }
                if (!swiping && menuWidth(touchedRow) > 0 && getScrollState() != SCROLL_STATE_DRAGGING
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    if (openRow != null && openRow != touchedRow) {
                        close(openRow);
                    }
                    // The list stops following this gesture once the row has it.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    int scroll = (int) (startScroll - dx);
                    touchedRow.scrollTo(Math.max(0, Math.min(scroll, menuWidth(touchedRow))), 0);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (touchedRow.getScrollX() > menuWidth(touchedRow) / 2) {
                        touchedRow.scrollTo(menuWidth(touchedRow), 0);
                        openRow = touchedRow;
                    } else {
                        close(touchedRow);
                    }
                    return true;
                }
                if (tapping && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    tapping = false;
                    onTap(x);
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void onTap(float x) {
        if (openRow != null) {
            View row = openRow;
            close(row);
            // Only a tap on the shown menu of the open row deletes; any other tap just closes it.
            if (row == touchedRow && x >= row.getRight() - menuWidth(row) && listener != null) {
                int position = getChildAdapterPosition(row);
                if (position != NO_POSITION) {
                    listener.onRemoved(position);
                }
            }
            return;
        }
        if (touchedRow != null && touchedRow.findViewById(R.id.ll_holder) != null && listener != null) {
            int position = getChildAdapterPosition(touchedRow);
            if (position != NO_POSITION) {
                listener.onChanged(position);
            }
        }
    }

    private void close(View row) {
        row.scrollTo(0, 0);
        if (row == openRow) {
            openRow = null;
        }
    }

    private int menuWidth(View row) {
        if (row == null) return 0;
        View menu = row.findViewById(R.id.ll_holder);
        return menu != null ? menu.getWidth() : 0;
    }

    /**
     * Rows are recycled, so a row that leaves the screen comes back closed.
     */
    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        child.scrollTo(0, 0);
        if (child == openRow) {
            openRow = null;
        }
    }
}
