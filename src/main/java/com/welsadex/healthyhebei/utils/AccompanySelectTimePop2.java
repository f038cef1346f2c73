/*
 * Shows a full-screen popup with year, month, day, hour and minute wheels, and on confirm writes a
 * year-month-day hour:minute string into the TextView given to the constructor. The constructor
 * records today's year, month and day. setShowTime builds the wheels, and when today equals the
 * day count for the current month it moves the start month on by one, rolling into January of the
 * next year after December, and sets the shared STATUS to 1. The year and month listeners keep
 * selectYear and selectMonth current and rebuild the day wheel, choosing the day-list builder by
 * STATUS.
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
import com.welsadex.healthyhebei.time.WheelStyle;
import com.welsadex.healthyhebei.time.GrandientWheelView;
import com.welsadex.healthyhebei.time.WheelDataLoader;

import java.util.Calendar;
import java.util.List;

/**
 * 显示就诊人各种时间选择
 */

public class AccompanySelectTimePop2 {
    private Activity activity;
    private LayoutInflater inflater;
    private GrandientWheelView year, month, day, hour, min;
    private TextView queding, cancle;
    private PopupWindow mPopupWindow;
    private TextView textView;
    /**
     * Static, so the value is shared by every instance; each popup sets it again when it opens.
     */
    private static int STATUS = -1; // 1 表示当前是本月最后一天
    private Calendar calendar = Calendar.getInstance();

    /**
     * selectYear and selectMonth follow the wheels and feed the day list. currentYear and
     * currentMonth are the wheels' starting values, with months counted from 1.
     */
    private int selectYear, selectMonth, currentYear, currentMonth, currentDay;

    public AccompanySelectTimePop2(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        this.inflater = LayoutInflater.from(activity);

        // 当前年月日
        selectYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get 1 to 12.
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setShowTime() {
        backgroundAlpha(0.5f);
        View mView = LayoutInflater.from(activity).inflate(R.layout.item_wheel_view_p, null);
        year = (GrandientWheelView) mView.findViewById(R.id.year);
        month = (GrandientWheelView) mView.findViewById(R.id.month);
        day = (GrandientWheelView) mView.findViewById(R.id.day);
        hour = (GrandientWheelView) mView.findViewById(R.id.hour);
        min = (GrandientWheelView) mView.findViewById(R.id.min);
        queding = (TextView) mView.findViewById(R.id.queding);
        cancle = (TextView) mView.findViewById(R.id.quxiao);

        year.setWheelStyle(WheelDataLoader.STYLE_YEAR);
        year.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int type, String text) {
                // selectYear becomes currentYear plus the value the wheel reports, so 1 gives the
                // year after currentYear.
                selectYear = currentYear + type;
                if (STATUS == 1) {
                    // The day wheel is rebuilt for the new year and month, using the same
                    // STATUS-based choice of builder as the start-up branch below.
                    day.setWheelItemList(WheelStyle.createDayString2(selectYear, selectMonth));
                } else {
                    day.setWheelItemList(WheelStyle.createDayString(selectYear, selectMonth));
                }
            }
        });

        month.setWheelStyle(WheelDataLoader.STYLE_MONTH);
        month.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int type, String text) {
                // Same offset rule as the year: the reported value is added to currentMonth, which
                // may already have been moved forward at start-up.
                selectMonth = currentMonth + type;
                if (STATUS == 1) {
                    day.setWheelItemList(WheelStyle.createDayString2(selectYear, selectMonth));
                } else {
                    day.setWheelItemList(WheelStyle.createDayString(selectYear, selectMonth));
                }
            }
        });

        hour.setWheelStyle(WheelDataLoader.STYLE_HOUR);
        min.setWheelStyle(WheelDataLoader.STYLE_MINUTE);

        // 判断当前这一天是不是这个月最后一天
        List<String> list = null;
        // Compared with currentDay from the constructor. With a day count of 30 and today being
        // the 30th, the popup starts in the next month.
        if (WheelStyle.returnDays(selectYear, selectMonth) == currentDay) {
            if (currentMonth + 1 <= 12) { // 不是12月份
                currentMonth = currentMonth + 1;
                selectMonth = currentMonth;
                STATUS = 1;
                month.setWheelItemList(WheelStyle.createMonthString(currentMonth));
                list = WheelStyle.createDayString2(selectYear, currentMonth);
                day.setWheelItemList(list);
            } else {
                // December case: 12 + 1 is past 12, so the popup starts in January of the
                // following year and the year wheel is rebuilt from that year.
                currentYear = currentYear + 1;
                selectYear = currentYear;
                currentMonth = 1;
                selectMonth = currentMonth;
                STATUS = 1;
                year.setWheelItemList(WheelStyle.createYearString(currentYear));
                month.setWheelItemList(WheelStyle.createMonthString(1));
                list = WheelStyle.createDayString2(selectYear, currentMonth);
                day.setWheelItemList(list);
            }
        } else {
            // Reset is needed because STATUS is static and may still be 1 from an earlier popup.
            STATUS = -1;
            list = WheelStyle.createDayString(selectYear, selectMonth);
            day.setWheelItemList(list);
        }

        year.setCurrentItem(0);
        month.setCurrentItem(0);
        day.setCurrentItem(0);
        hour.setCurrentItem(0);
        min.setCurrentItem(0);

        // Captured at start-up. On confirm the day wheel index is added to this list's first
        // entry.
        final List<String> finalList = list;
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is its wheel index added to a base: WheelStyle.minYear for the year,
                // currentMonth for the month, and 7 for the hour. The day's base is the first day
                // entry parsed as a double, so '3' and '3.0' both work. With a first entry of '3'
                // and index 4 the day is 7, printed as '07'.
                int y = year.getCurrentItem() + WheelStyle.minYear;
                int m = month.getCurrentItem() + currentMonth;
                int d = day.getCurrentItem() + (int) Double.parseDouble(finalList.get(0));
                int h = hour.getCurrentItem() + 7;
                int minute = min.getCurrentItem();
                // Month, day, hour and minute are zero-padded to two digits, while the year is
                // printed as it is.
                textView.setText(y + "-" + String.format("%02d", m) + "-" + String.format("%02d", d)
                        + " " + String.format("%02d", h) + ":" + String.format("%02d", minute));
                mPopupWindow.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // MATCH_PARENT in both directions, so the popup covers the whole window. Unlike the
        // constructor in AccompanySelectTimePop, this one sets focus only through setFocusable
        // below.
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        mPopupWindow.setFocusable(true);
        // 设置弹出窗体可触摸
        mPopupWindow.setOutsideTouchable(true);
        // 设置软键盘出现的模式
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
                // The dim is restored before the reference is dropped. A later setShowTime builds
                // a new window.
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
