/*
 * A three-row vertical picker. The list is padded with a blank row at each end and shown as
 * equal-height TextViews in an inner LinearLayout; the row in the middle band is highlighted and
 * reported to the listener. Every scroll re-highlights, and a finger lift starts SnapRunnable,
 * which polls until scrolling stops and then smooth-scrolls to the nearest row. A replacement
 * background draws dividers around the middle row. setDataList needs a listener and LinearLayout
 * params already in place.
 */
package com.welsadex.healthyhebei.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

import java.util.ArrayList;
import java.util.List;

public class WheelView_CardType extends ScrollView {
    final int startIndex = 1;
    /**
     * Milliseconds between SnapRunnable checks of whether the scroll position has settled.
     */
    final int checkDelay = 20;
    LinearLayout container;
    Context context;
    Paint paint;
    LayoutInflater inflater;
    int visibleCount;//可见数量
    int itemHeight; //每单元高度
    private OnWheelSelectListener listener;
    List<String> items = new ArrayList<>();
    int viewWidth;  //view总宽
    int lastScrollY;//上次下滑的距离
    /**
     * Counts the leading blank row, so the first real item is index 1. SnapRunnable writes it.
     */
    int selectedIndex;
    /**
     * 数据项选中的监听事件
     */
    public void setIWheelOnSelectListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    public WheelView_CardType(Context context) {
        this(context, null);
    }

    public WheelView_CardType(Context context, AttributeSet attrs) {
        // Both shorter constructors arrive here, so the context, divider paint and inner column
        // are created here; the three-argument constructor itself sets only inflater.
        this(context, attrs, 0);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setColor(context.getResources().getColor(R.color.divider));
        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public WheelView_CardType(Context context, AttributeSet attrs, int styleRes) {
        super(context, attrs, styleRes);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface OnWheelSelectListener {
        void onWheelSelect(int position, String data);
    }

    public void setDataList(List<String> dataList) {
        // A null list becomes one placeholder entry, so the wheel still has a middle row.
        if (dataList == null) {
            dataList = new ArrayList<>();
            dataList.add("空集合");
        }
        this.items.clear();
        this.items.addAll(dataList);
        // Blank first and last rows let the first and last real items reach the middle of the
        // three visible rows.
        this.items.add(0, "");
        this.items.add("");
        populateItems();
    }

    /**
     * 将所有数据都添加到容器中
     */
    private void populateItems() {
        visibleCount = 3;
        container.removeAllViews();
        for (String itemStr : items) {
            TextView item = new TextView(context);
            item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            item.setSingleLine(true);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            item.setText(itemStr);
            item.setGravity(Gravity.CENTER);
            int padding = dpToPx(15f);
            item.setPadding(padding, padding, padding, padding);
            // Height is measured from the first row only, the blank one with the same padding and
            // text size, and it is kept for later setDataList calls. The column and this
            // ScrollView are both sized to three rows.
            if (itemHeight == 0) {
                itemHeight = measureItemHeight(item);
                container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
                // The cast requires this view to already have LinearLayout params, which it does
                // when placed inside a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
            }
            container.addView(item);
        }
        highlightItem(0);
    }

    /**
     * 高亮当前被选中的单元
     */
    private void highlightItem(int scrollY) {
        int halfHeight = itemHeight / 2;
        // Take itemHeight 60. scrollY 0 gives index 1. scrollY 70 gives 2, since its remainder of
        // 10 is not over 30. scrollY 100 gives 2, then its remainder of 40 raises it to 3. The +1
        // skips the leading blank row.
        int index = scrollY / itemHeight + 1;
        if (scrollY % itemHeight > halfHeight) {
            index = index + 1;
        }
        for (int i = 0; i < items.size(); i++) {
            TextView itemTv = (TextView) container.getChildAt(i);
            if (index == i) {
                itemTv.setTextColor(getResources().getColor(R.color.text_reg));
            } else {
                itemTv.setTextColor(getResources().getColor(R.color.text_main));
            }
            // Sits inside the loop, so it runs once per row on each call, always with the same
            // index and text.
            listener.onWheelSelect(index, items.get(index));
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The passed drawable is ignored. The replacement draws only two lines across the middle
        // two-thirds of the width, at the top and bottom of getBgRect.
        super.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(viewWidth / 6, getBgRect().top, viewWidth / 6 * 5, getBgRect().top, paint);
                canvas.drawLine(viewWidth / 6, getBgRect().bottom, viewWidth / 6 * 5, getBgRect().bottom, paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
    }

    private Rect getBgRect() {
        // The middle row of three spans from itemHeight to 2 * itemHeight.
        int top = itemHeight * 1;
        int bottom = itemHeight * 2;
        return new Rect(0, top, viewWidth, bottom);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlightItem(t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The divider lines depend on viewWidth, so the background is rebuilt after each size
        // change.
        viewWidth = w;
        setBackground(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // A fling may still be moving the view, so the position is recorded now and
                // compared again after checkDelay.
                lastScrollY = getScrollY();
                postDelayed(new SnapRunnable(), checkDelay);
                break;
        }
        return super.onTouchEvent(ev);
    }

    //Runable：手指抬起后滑动停止时判定选中的项
    class SnapRunnable implements Runnable {
        @Override
        public void run() {
            // The same position across one delay means scrolling has stopped. Otherwise the new
            // position is stored and the check repeats until two readings match.
            if (getScrollY() == lastScrollY) {
                selectedIndex = lastScrollY / itemHeight + 1;
                if (lastScrollY % itemHeight == 0) {  //刚好整数点数
                    listener.onWheelSelect(selectedIndex, items.get(selectedIndex));
                    return;
                }
                //位于两个items之间
                int offset = lastScrollY % itemHeight;
                int half = itemHeight / 2;
                // Take itemHeight 60. lastScrollY 100 gives selectedIndex 2 and offset 40, which
                // is over 30, so it scrolls to 120 and reports index 3. lastScrollY 80 gives
                // offset 20, so it scrolls back to 60 and reports index 2.
                if (offset > half) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, lastScrollY - offset + itemHeight);
                            listener.onWheelSelect(selectedIndex + 1, items.get(selectedIndex + 1));
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, lastScrollY - offset);
                            listener.onWheelSelect(selectedIndex, items.get(selectedIndex));
                        }
                    });
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, checkDelay);
            }
        }
    }

    /**
     * 计算布局中TextView的高度
     */
    private int measureItemHeight(View itemView) {
        // An unspecified width and a very large AT_MOST height let the TextView report its natural
        // one-line height, including padding.
        itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
        return itemView.getMeasuredHeight();
    }

    /**
     * 把dp值转换成px值
     */
    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
