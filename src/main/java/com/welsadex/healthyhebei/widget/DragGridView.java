package com.welsadex.healthyhebei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A full-height grid whose items can be dragged to a new place. startDrag (from a long press)
 * lifts the pressed item: a copy of it follows the finger, and each time the finger enters
 * another item the adapter moves the dragged item there. Lifting the finger drops it.
 * The adapter takes part when it implements DragAdapter.
 */
public class DragGridView extends NoScrollGridView {

    /**
     * What the grid asks of its adapter while an item is dragged.
     */
    public interface DragAdapter {
        /**
         * Hides the item at position, where the dragged copy will land.
         */
        void setHidePosition(int position);

        void clearHidePosition();

        /**
         * Moves the item at oldPosition to newPosition.
         */
        void moveItem(int oldPosition, int newPosition);
    }

    private Bitmap dragBitmap;
    private final Paint dragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int dragPosition = INVALID_POSITION;
    private float touchX;
    private float touchY;
    /**
     * Where the finger holds the dragged item, measured from its top left corner.
     */
    private float grabOffsetX;
    private float grabOffsetY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the arguments of OnItemLongClickListener.onItemLongClick, so it can be called from
     * there.
     */
    public void startDrag(AdapterView<?> parent, View view, int position, long id) {
        if (view == null || position == INVALID_POSITION) {
            return;
        }
        dragPosition = position;
        dragBitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        grabOffsetX = touchX - view.getLeft();
        grabOffsetY = touchY - view.getTop();
        // The page around the grid must not scroll while an item is dragged.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        DragAdapter adapter = getDragAdapter();
        if (adapter != null) {
            adapter.setHidePosition(position);
        }
        invalidate();
    }

    private DragAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragAdapter ? (DragAdapter) adapter : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The long press that starts a drag needs the finger's place, so every event records it.
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                DragAdapter adapter = getDragAdapter();
                if (position != INVALID_POSITION && position != dragPosition && adapter != null) {
                    adapter.moveItem(dragPosition, position);
                    dragPosition = position;
                    adapter.setHidePosition(position);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    private void stopDrag() {
        dragBitmap = null;
        dragPosition = INVALID_POSITION;
        DragAdapter adapter = getDragAdapter();
        if (adapter != null) {
            adapter.clearHidePosition();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - grabOffsetX, touchY - grabOffsetY, dragPaint);
        }
    }
}
