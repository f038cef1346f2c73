package com.welsadex.healthyhebei.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.welsadex.healthyhebei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One scrolling wheel of the date popup. The items come from a WheelAdapter and the middle row is
 * the current item; dragging or flinging scrolls the items and the wheel then settles on the
 * nearest one. Changing listeners hear every change of the current item, scrolling listeners the
 * start and the end of each scroll.
 */
public class DateTimeView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration of the settle after a scroll, in ms.
     */
    private static final int SETTLE_DURATION = 200;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private Paint itemPaint;
    private Paint selectedPaint;
    private Paint linePaint;
    private float textSize;

    /**
     * Pixels the items are moved from the rest position of currentItem; positive means moved down,
     * towards earlier items. Kept within one item height by doScroll.
     */
    private int scrollingOffset;
    private boolean scrollingPerformed;
    private boolean settling;
    /**
     * A finger is on the wheel: no settling until it is lifted.
     */
    private boolean touching;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int lastScrollY;

    public DateTimeView(Context context) {
        super(context);
        init(context);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());

        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(getResources().getColor(R.color.wheel_unselect_text));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(getResources().getColor(R.color.text_blue));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.wheel_unselect_text));
        linePaint.setStrokeWidth(1);

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (scrollingPerformed) {
                    scroller.forceFinished(true);
                    settling = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * A current item past the new adapter's end moves to its last item, e.g. day 31 becomes 30 when
     * the days of a 30-day month are set.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is clamped on the others.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0 && visibleItems > 0) {
            return height / visibleItems;
        }
        return getDefaultItemHeight();
    }

    private int getDefaultItemHeight() {
        return (int) (textSize * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? -1 : adapter.getMaximumLength();
        // Wide enough for the longest item, or for four digits when the adapter does not say.
        int wantedWidth = (int) (itemPaint.measureText("0") * (maxLength > 0 ? maxLength : 4) + textSize * 2)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = getDefaultItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // Lines above and below the middle row mark the selection.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        Paint.FontMetrics metrics = itemPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // One extra row on each side, so rows entering the view during a scroll are drawn too.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float rowY = centerY + i * itemHeight + scrollingOffset;
            boolean selected = Math.abs(rowY - centerY) < itemHeight / 2f;
            canvas.drawText(text, centerX, rowY + baselineShift, selected ? selectedPaint : itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // A fling keeps the scroller running; otherwise the wheel settles at once.
            if (scrollingPerformed && scroller.isFinished()) {
                settle();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scrollingPerformed || touching) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling that has run into the end of a non-cyclic wheel stops there.
            if (!settling && !cyclic && isAtEnd(delta)) {
                scroller.forceFinished(true);
            }
            invalidate();
        } else if (!settling) {
            settle();
        } else {
            finishScrolling();
        }
    }

    private boolean isAtEnd(int delta) {
        return (delta > 0 && currentItem == 0 && scrollingOffset == 0)
                || (delta < 0 && currentItem == getItemsCount() - 1 && scrollingOffset == 0);
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels; each whole item height crossed changes the current item by
     * one.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (itemHeight <= 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int position = currentItem - steps;
        if (cyclic) {
            position = ((position % count) + count) % count;
        } else if (position < 0) {
            steps = currentItem;
            position = 0;
        } else if (position >= count) {
            steps = currentItem - count + 1;
            position = count - 1;
        }
        int offset = scrollingOffset - steps * itemHeight;
        if (position != currentItem) {
            setCurrentItem(position);
        }
        scrollingOffset = offset;
        if (!cyclic) {
            // The first item cannot move below the middle row, nor the last one above it.
            if (currentItem == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            } else if (currentItem == count - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest item: back to the current one within half an item, on to the next one
     * beyond that.
     */
    private void settle() {
        int itemHeight = getItemHeight();
        int distance;
        if (Math.abs(scrollingOffset) <= itemHeight / 2) {
            distance = -scrollingOffset;
        } else {
            distance = (scrollingOffset > 0 ? itemHeight : -itemHeight) - scrollingOffset;
        }
        settling = true;
        if (distance == 0) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        invalidate();
    }

    private void finishScrolling() {
        settling = false;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            scrollingOffset = 0;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
