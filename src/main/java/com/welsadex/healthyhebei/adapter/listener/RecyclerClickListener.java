/*
 * Turns raw touches on a RecyclerView into item and child-view click and long-click callbacks for
 * subclasses. Each event reaches onInterceptTouchEvent, which on first use binds the view, its
 * adapter and a gesture detector, then feeds the event to the inner GestureHandler. The handler
 * records the touched item in shared fields (touchDown, pressHighlighted, pressedView) and shows
 * its pressed state. On a tap or long press it checks the holder's registered child ids before
 * falling back to a whole-item callback, and passes on the adapter position minus the header
 * count.
 */
package com.welsadex.healthyhebei.adapter.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Set;

/**
 * 监听item下view的点击和长按
 */
public abstract class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    public static String TAG = "SimpleClickListener";

    /**
     * Cast from the RecyclerView's adapter on first touch, so the attached adapter must be a
     * RecyclerViewHolder.
     */
    protected RecyclerViewHolder adapter;

    private GestureDetectorCompat gestureDetector;

    private RecyclerView recyclerView;
    private Set<Integer> clickableIds;
    private Set<Integer> longClickableIds;

    /**
     * Per-gesture state shared with GestureHandler: set in onDown, cleared after a tap or on an
     * unhandled ACTION_UP.
     */
    private boolean touchDown = false;
    private boolean pressHighlighted = false;
    private View pressedView = null;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Lazy setup on the first event, since the RecyclerView is only known here; later events
        // reuse the same detector.
        if (recyclerView==null) {
            recyclerView = rv;
            adapter = (RecyclerViewHolder) recyclerView.getAdapter();
            gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureHandler(recyclerView));
        }

        // 如果手势没有处理事件，处理一下 MotionEvent.ACTION_UP 事件，使 view 没那么容易处于 pressed 状态
        if (!gestureDetector.onTouchEvent(e)&&e.getActionMasked()==MotionEvent.ACTION_UP&&pressHighlighted) {
            pressedView.setPressed(false);
            pressHighlighted = false;
            touchDown = false;
            pressedView = null;
        }
        // Returning false leaves the events with the RecyclerView, so scrolling and child views
        // still receive them.
        return false;
    }


    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        private RecyclerView recyclerView;

        public GestureHandler(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            touchDown = true;
            // This is null when the touch lands between items; every later callback checks it
            // before acting.
            pressedView = recyclerView.findChildViewUnder(e.getX(),e.getY());

            super.onDown(e);

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (touchDown&&pressedView!=null) {
                pressedView.setPressed(true);
                pressHighlighted = true;
            }
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (touchDown&&pressedView!=null) {
                // 表明此view是被按住的，在单击事件响应之后再恢复
                pressedView.setPressed(true);
                View view = pressedView;
                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(view);

                // Header, loading and the other listed view types are ignored, but the press state
                // is still cleared.
                if (isNonClickableType(baseViewHolder.getPosition())) {
                    resetPressState(view);
                    return false;
                }

                clickableIds = baseViewHolder.getClickableIds();
                // Child ids are tried in the set's iteration order, and the first one containing
                // the tap wins; if none does, the tap counts as a click on the whole item. For
                // example, holder position 3 with one header reports position 2.
                if (clickableIds != null && clickableIds.size()>0) {
                    for (Integer id : clickableIds) {
                        View childView = view.findViewById(id);
                        if (isEventInView(childView, event)) {
                            onItemChildClick(adapter, childView, baseViewHolder.getPosition()-adapter.getHeaderCount());
                            resetPressState(view); // 恢复
                            return true;
                        }
                    }
                    onItemClick(adapter,view,baseViewHolder.getPosition()-adapter.getHeaderCount());
                } else {
                    onItemClick(adapter, view, baseViewHolder.getPosition()-adapter.getHeaderCount());
                }
                resetPressState(view); // 恢复
            }
            return true;
        }

        /**
         * The pressed look is undone 100 ms later so the tap stays visible, while the shared state
         * is cleared now so the next gesture starts fresh.
         */
        private void resetPressState(final View view) {
            view.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     view.setPressed(false);
                                 }
                             }, 100
            );

            touchDown = false;
            pressHighlighted = false;
            pressedView = null;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (touchDown&&pressedView!=null) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(pressedView);

                // Unlike a tap, returning here leaves touchDown and pressedView set; the next
                // onDown overwrites them.
                if (isNonClickableType(baseViewHolder.getPosition())) {
                    return;
                }

                longClickableIds = baseViewHolder.getLongClickableIds();

                boolean isHandled = false;

                if (longClickableIds != null && longClickableIds.size()>0) {
                    for (Integer id : longClickableIds) {
                        View childView = pressedView.findViewById(id);
                        if (isEventInView(childView, event)) {
                            onItemChildLongClick(adapter, childView, baseViewHolder.getPosition()-adapter.getHeaderCount());
                            isHandled = true;

                            // 表明此view是被按住的，在单击事件响应之后再恢复
                            pressedView.setPressed(true);
                            pressHighlighted = true;
                            break;
                        }
                    }
                }
                // The item stays highlighted after a long press; the ACTION_UP check in
                // onInterceptTouchEvent clears it when the detector leaves that event unhandled.
                if (!isHandled) {
                    onItemLongClick(adapter, pressedView, baseViewHolder.getPosition()-adapter.getHeaderCount());
                    // 表明此view是被按住的，在单击事件响应之后再恢复
                    pressedView.setPressed(true);
                    pressHighlighted = true;
                }
            }
        }
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen rectangle, edges
     * included: a 50x40 view at (100,200) accepts raw x from 100 to 150 and y from 200 to 240. v
     * must be non-null, so each registered id must exist in the item.
     */
    public boolean isEventInView(View v, MotionEvent e) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (e.getRawX()<x||e.getRawX()>(x+v.getWidth())||e.getRawY()<y||e.getRawY()
                >(y+v.getHeight())) {
            return false;
        }
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    // 特殊的 item 类型不响应点击
    private boolean isNonClickableType(int position) {
        int viewType = adapter.getItemViewType(position);
        return viewType == 1365 ||
                viewType == RecyclerViewHolder.HEADER_VIEW ||
                viewType == 819 ||
                viewType == RecyclerViewHolder.LOADING_VIEW;
    }

    /**
     * Each of these four callbacks receives the adapter, the touched view and the header-adjusted
     * position.
     */
    public abstract void onItemClick(RecyclerViewHolder adapter, View v, int position);

    public abstract void onItemLongClick(RecyclerViewHolder adapter, View v, int position);

    public abstract void onItemChildClick(RecyclerViewHolder adapter, View v, int position);

    public abstract void onItemChildLongClick(RecyclerViewHolder adapter, View v, int postiton);
}
