/*
 * Builds a year, month and day wheel picker and shows it in a popup that dims the activity while
 * open. Callers first call createView to build and wire the wheels, then pass that view to
 * showPopup; the confirm and cancel buttons call popupWindow.dismiss(), so showPopup must have run
 * before they are pressed. Wheel positions map to values by offset: year item i is 1990 + i, and
 * month and day items are the value minus one. After any wheel stops, the day wheel is rebuilt for
 * the chosen year and month and a preview label is refreshed; confirm writes the date as
 * yyyy-MM-dd into the target TextView.
 */
package com.welsadex.healthyhebei.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.wheel.DateTimeView;
import com.welsadex.healthyhebei.wheel.NumericWheelAdapter;
import com.welsadex.healthyhebei.wheel.OnWheelScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerPopup {

    private DateTimeView yearView;
    private DateTimeView monthView;
    private DateTimeView dayView;
    /**
     * Set by showPopup and set back to null by the dismiss listener; both button handlers
     * dereference it.
     */
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private TextView dateTextView;
    private Activity activity;

    public DatePickerPopup(Activity activity, TextView tv) {
        inflater = LayoutInflater.from(activity);
        this.dateTextView = tv;
        this.activity = activity;
    }

    /**
     * Fades the whole activity window: 0.5 while the popup is shown, 1.0 again once it is
     * dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void showPopup(View view) {
        // Full width and only as tall as the picker layout needs.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWindowAlpha(0.5f);
        popupWindow.setFocusable(true);

        // PopupWindow relies on a background drawable to dismiss itself on outside touches and the
        // back key, which then runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path (buttons, back, outside touch), so full opacity is
                // restored and the stale reference dropped each time.
                setWindowAlpha(1.0f);
                popupWindow = null;
            }
        });
    }

    public View createView() {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so adding 1 gives 1..12; for example MONTH 0 becomes month
        // 1, January.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DATE);

        View view = inflater.inflate(R.layout.item_wheelview_corner, null);

        final TextView showDateView = (TextView) view.findViewById(R.id.show_date);

        yearView = (DateTimeView) view.findViewById(R.id.year);
        // Years run from 1990 up to the current year, so a year's item index is year - 1990.
        yearView.setAdapter(new NumericWheelAdapter(1990, curYear));
        yearView.setCyclic(true);
        yearView.setVisibleItems(5);

        monthView = (DateTimeView) view.findViewById(R.id.month);
        monthView.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthView.setCyclic(true);
        monthView.setVisibleItems(5);

        dayView = (DateTimeView) view.findViewById(R.id.day);
        // The day adapter is built before setCurrentItem below, so today's day index already falls
        // inside its range.
        updateDayAdapter(curYear, curMonth);
        dayView.setCyclic(true);
        dayView.setVisibleItems(5);

        // Converts today into wheel positions by the offsets above; for example month 3 is item 2
        // and day 15 is item 14.
        yearView.setCurrentItem(curYear - 1990);
        monthView.setCurrentItem(curMonth - 1);
        dayView.setCurrentItem(curDay - 1);

        // When the year wheel stops, the day list is rebuilt for the new year and month, so
        // February switches between 28 and 29 days.
        yearView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(DateTimeView wheel) {
                int year = yearView.getCurrentItem() + 1990;
                int month = monthView.getCurrentItem() + 1;
                updateDayAdapter(year, month);
                // The leftmost operands are both ints, so they are added before string
                // concatenation starts; item 5 gives 1995 followed by 年.
                String text = yearView.getCurrentItem() + 1990 + "年" + (monthView.getCurrentItem() + 1) + "月" + (dayView.getCurrentItem() + 1) + "日";
                showDateView.setText(text);

            }

            @Override
            public void onScrollingStarted(DateTimeView wheel) {

            }
        });

        monthView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(DateTimeView wheel) {
                int year = yearView.getCurrentItem() + 1990;
                int month = monthView.getCurrentItem() + 1;
                updateDayAdapter(year, month);
                String text = yearView.getCurrentItem() + 1990 + "年" + (monthView.getCurrentItem() + 1) + "月" + (dayView.getCurrentItem() + 1) + "日";
                showDateView.setText(text);
            }

            @Override
            public void onScrollingStarted(DateTimeView wheel) {

            }
        });

        dayView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(DateTimeView wheel) {
                int year = yearView.getCurrentItem() + 1990;
                int month = monthView.getCurrentItem() + 1;
                // The day wheel rebuilds its adapter after its own scroll too, with the same range
                // because year and month are unchanged.
                updateDayAdapter(year, month);
                String text = yearView.getCurrentItem() + 1990 + "年" + (monthView.getCurrentItem() + 1) + "月" + (dayView.getCurrentItem() + 1) + "日";
                showDateView.setText(text);
            }

            @Override
            public void onScrollingStarted(DateTimeView wheel) {

            }
        });
        // Sets the preview to today's date before any wheel has been scrolled.
        String text = yearView.getCurrentItem() + 1990 + "年" + (monthView.getCurrentItem() + 1) + "月" + (dayView.getCurrentItem() + 1) + "日";
        showDateView.setText(text);

        Button confirmButton = (Button) view.findViewById(R.id.queding);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built without zero padding, for example 1995-3-7; parsing and then formatting
                // with yyyy-MM-dd pads it to 1995-03-07.
                String dateStr = (yearView.getCurrentItem() + 1990) + "-" + (monthView.getCurrentItem() + 1) + "-" + (dayView.getCurrentItem() + 1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(dateStr);
                    String text = format.format(date);
                    dateTextView.setText(text);
                } catch (ParseException e) {
                    // On a parse failure the target text is left unchanged, but the popup still
                    // closes on the next line.
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });

        Button cancelButton = (Button) view.findViewById(R.id.quxiao);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return view;
    }

    private void updateDayAdapter(int year, int month) {
        dayView.setAdapter(new NumericWheelAdapter(1, getDaysInMonth(year, month), "%02d"));
    }

    /**
     * Returns 31 for months 1, 3, 5, 7, 8, 10 and 12, 28 or 29 for February, and 30 for every
     * other value through the default branch.
     */
    private int getDaysInMonth(int year, int month) {
        int days;
        // A year counts as leap when it is divisible by 4; for example 1996 gives February 29 days
        // and 1997 gives 28.
        boolean isLeapYear = year % 4 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = isLeapYear ? 29 : 28;
                break;
            default:
                days = 30;
                break;
        }
        return days;

    }

}
