// Working replacement written for this project: a vertical pull-to-refresh container. The
// refreshable view sits between a header and a footer that stay out of sight until the user pulls
// past the start or the end of the content; releasing far enough starts a refresh.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Unlike the library, there is no setRefreshing or isRefreshing, so a refresh starts only from a
 * user's pull.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the content may be pulled. */
    public enum Mode {
        /**
         * The library's MANUAL_REFRESH_ONLY mode, and its older aliases for the pull directions,
         * do not exist here.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingSize;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private int state = STATE_RESET;
    private boolean beingDragged;
    private float initialY;
    private float initialX;
    private ValueAnimator scrollAnimator;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // The library's own layout attributes, such as ptrMode, are not read here, so the mode
        // starts as PULL_FROM_START whatever the layout says.
        super(context, attrs);
        // Pulling is vertical only, whereas the library can also pull horizontally.
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        loadingSize = headerLayout.dp(60);
        refreshableView = createRefreshableView(context, attrs);

        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // The header and footer lie just outside the visible area until scrolled into it.
        setPadding(0, -loadingSize, 0, -loadingSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first row, so a downward pull reaches the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its last row, so an upward pull reaches the footer. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.add(headerLayout);
        }
        if (includeEnd) {
            proxy.add(footerLayout);
        }
        return proxy;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Ends a refresh: the header or footer scrolls back out of sight. */
    public final void onRefreshComplete() {
        if (state == STATE_REFRESHING) {
            setState(STATE_RESET);
            smoothScrollTo(0);
        }
    }

    private boolean readyForPull(float dy) {
        if (dy > 0) {
            return mode.permitsStart() && isReadyForPullStart();
        }
        return mode.permitsEnd() && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches go on to the content here, whereas the library by default
        // consumes them so the content cannot scroll until onRefreshComplete.
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                initialX = event.getX();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                float dx = event.getX() - initialX;
                if (!beingDragged && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && readyForPull(dy)) {
                    beingDragged = true;
                    currentMode = dy > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
                    initialY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                initialX = event.getX();
                return mode.permitsStart() && isReadyForPullStart() || mode.permitsEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    float dy = event.getY() - initialY;
                    if (Math.abs(dy) > touchSlop && readyForPull(dy)) {
                        beingDragged = true;
                        currentMode = dy > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
                        initialY = event.getY();
                    }
                    return beingDragged;
                }
                pullEvent(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    smoothScrollTo(currentMode == Mode.PULL_FROM_START ? -loadingSize : loadingSize);
                    // The listener runs at once, while the header or footer is still scrolling in;
                    // the library calls it only after that scroll ends.
                    callRefreshListener();
                } else {
                    setState(STATE_RESET);
                    smoothScrollTo(0);
                }
                return true;
        }
        return false;
    }

    private void pullEvent(float y) {
        int scroll;
        if (currentMode == Mode.PULL_FROM_START) {
            scroll = Math.round(Math.min(initialY - y, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.max(initialY - y, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        setState(Math.abs(scroll) >= loadingSize ? STATE_RELEASE : STATE_PULL);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        switch (newState) {
            case STATE_PULL:
                layout.pullToRefresh();
                break;
            case STATE_RELEASE:
                layout.releaseToRefresh();
                break;
            case STATE_REFRESHING:
                layout.refreshing();
                break;
            default:
                headerLayout.reset();
                footerLayout.reset();
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}
