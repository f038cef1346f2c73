package com.welsadex.healthyhebei.ui.prt_aspine;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.welsadex.healthyhebei.R;

/**
 * Pull-to-refresh and load-more container around one content view (the child with id
 * swipe_target, or else the first child). Pulling the content down while it is at its top, or up
 * while it is at its bottom, moves it with the finger; letting go past the trigger distance starts
 * a refresh or a load-more. Callers end either one with setRefreshing(false) or
 * setLoadingMore(false). setEnabled(false) turns off both pulls.
 */
public class SwipeToLoadLayout extends FrameLayout {
    /**
     * The content moves half as far as the finger, so a pull of 128dp reaches the 64dp trigger.
     */
    private static final float DRAG_RATE     = 0.5f;
    private static final int   TRIGGER_DP    = 64;
    private static final int   RESET_MILLIS  = 200;

    private static final int   DRAG_NONE     = 0;
    private static final int   DRAG_DOWN     = 1;
    private static final int   DRAG_UP       = 2;

    private OnRefreshListener  refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean            refreshEnabled  = true;
    private boolean            loadMoreEnabled = true;
    private boolean            refreshing;
    private boolean            loadingMore;

    private int                touchSlop;
    private int                triggerDistance;
    private float              startY;
    private float              offset;
    private int                dragDirection   = DRAG_NONE;

    public SwipeToLoadLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DP,
                context.getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true starts a refresh and calls onRefresh once; false ends it. The flag is set before the
     * listener runs, so the listener may end the refresh at once.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * true starts loading the next page and calls onLoadMore once; false ends it.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private View getTarget() {
        View target = findViewById(R.id.swipe_target);
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        return target;
    }

    /**
     * No pull starts while disabled, without content, or while a refresh or load-more is running.
     */
    private boolean canDrag() {
        return isEnabled() && !refreshing && !loadingMore && getTarget() != null;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop toward an edge the content has
     * reached: down at its top for refresh, up at its bottom for load-more.
     */
    private void checkDragStart(float y) {
        View target = getTarget();
        float dy = y - startY;
        if (dy > touchSlop && refreshEnabled && refreshListener != null
                && !target.canScrollVertically(-1)) {
            dragDirection = DRAG_DOWN;
            startY = y;
        } else if (dy < -touchSlop && loadMoreEnabled && loadMoreListener != null
                && !target.canScrollVertically(1)) {
            dragDirection = DRAG_UP;
            startY = y;
        }
    }

    private void moveTarget(float y) {
        offset = (y - startY) * DRAG_RATE;
        if (dragDirection == DRAG_DOWN) {
            offset = Math.max(0, offset);
        } else {
            offset = Math.min(0, offset);
        }
        getTarget().setTranslationY(offset);
    }

    /**
     * Moves the content back and, on release past the trigger distance, starts the matching job.
     */
    private void finishDrag(boolean released) {
        int direction = dragDirection;
        boolean reached = Math.abs(offset) >= triggerDistance;
        dragDirection = DRAG_NONE;
        offset = 0;
        View target = getTarget();
        if (target != null) {
            target.animate().translationY(0).setDuration(RESET_MILLIS).start();
        }
        if (released && reached) {
            if (direction == DRAG_DOWN) {
                setRefreshing(true);
            } else if (direction == DRAG_UP) {
                setLoadingMore(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragDirection = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == DRAG_NONE) {
                    checkDragStart(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = DRAG_NONE;
                break;
        }
        return dragDirection != DRAG_NONE;
    }

    /**
     * Also receives the whole gesture when no child takes the touch, e.g. over an empty list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragDirection = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == DRAG_NONE) {
                    checkDragStart(ev.getY());
                }
                if (dragDirection != DRAG_NONE) {
                    moveTarget(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                finishDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(false);
                break;
        }
        return true;
    }
}
