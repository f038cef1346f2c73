/*
 * Shows a centred popup with a day wheel plus hour and minute wheels, and on confirm writes the
 * chosen day and time into the TextView given to the constructor. Each call to setShowTime builds
 * a new view and PopupWindow. The host activity's window is dimmed while the popup is up and
 * restored when it is dismissed by confirm, cancel or an outside touch. The day is tracked through
 * the wheel's select listener, while hour and minute are read from the wheel positions only when
 * the user confirms.
 */
package com.welsadex.healthyhebei.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.time.GrandientWheelView;
import com.welsadex.healthyhebei.time.WheelDataLoader;

public class AccompanySelectTimePop {
    private Activity activity;
    private LayoutInflater inflater;
    private GrandientWheelView year,hour,min;
    private TextView queding,cancle;
    private PopupWindow mPopupWindow;
    private TextView textView;
    /**
     * Starts empty and is filled in when setShowTime runs, so confirm has a day even if the wheel
     * is never moved.
     */
    private String selectedDate = "";

    public AccompanySelectTimePop(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setShowTime() {
        backgroundAlpha(0.5f);
        View mView = LayoutInflater.from(activity).inflate(R.layout.item_wheel_view_p, null);
        year = (GrandientWheelView) mView.findViewById(R.id.year);
        hour = (GrandientWheelView) mView.findViewById(R.id.hour);
        min = (GrandientWheelView) mView.findViewById(R.id.min);
        queding = (TextView) mView.findViewById(R.id.queding);
        cancle = (TextView) mView.findViewById(R.id.quxiao);

        year.setWheelItemList(DateUtils.getTheFuture60Days());
        // Seeds selectedDate with the first day so that it matches setCurrentItem(0) below when
        // the user confirms without scrolling.
        selectedDate = DateUtils.getTheFuture60Days().get(0);
        year.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int type, String text) {
                selectedDate = text;
            }
        });

        hour.setWheelStyle(WheelDataLoader.STYLE_HOUR);
        min.setWheelStyle(WheelDataLoader.STYLE_MINUTE);

        year.setCurrentItem(0);
        hour.setCurrentItem(0);
        min.setCurrentItem(0);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hour is the wheel index plus 8 and the minute is the index itself, both
                // zero-padded. Indexes 2 and 5 give '<day> 10:05'.
                int h = hour.getCurrentItem() + 8;
                int m = min.getCurrentItem();
                textView.setText(selectedDate + " " + String.format("%02d", h) + ":" + String.format("%02d", m));
                mPopupWindow.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // The final true makes the popup focusable as it is built, so it takes key and touch input
        // ahead of the activity.
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体可点击
        mPopupWindow.setFocusable(true);
        // 设置弹出窗体可触摸
        mPopupWindow.setOutsideTouchable(true);
        // 设置软键盘出现的模式
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background is what lets an outside touch dismiss the popup on older platform
        // versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
                // The dim is undone first, then the reference is dropped. The next setShowTime
                // creates a new window.
                mPopupWindow = null;
            }
        });
    }

    /**
     * 设置背景遮罩
     * bgAlpha 透明度：取值0~1
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
