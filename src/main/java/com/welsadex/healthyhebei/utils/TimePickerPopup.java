/*
 * Shows a popup over a dimmed activity with four wheels: one filled from DateUtils.getDateList(),
 * plus hour, minute and second. On confirm it writes the choice into the target TextView as "entry
 * HH:mm:ss". show builds the view, wires the listeners and displays the popup in one call; the
 * dismiss listener restores the window alpha and clears popupWindow. The chosen date entry is
 * tracked through the wheel's select callback and is not read back from the wheel on confirm.
 */
package com.welsadex.healthyhebei.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.time.GrandientWheelView;
import com.welsadex.healthyhebei.time.WheelDataLoader;

import java.util.Locale;

public class TimePickerPopup {

    private GrandientWheelView hourWheel;
    private GrandientWheelView minuteWheel;
    private GrandientWheelView yearWheel;
    private GrandientWheelView secondWheel;
    private TextView confirmButton;
    private TextView cancelButton;
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView targetView;
    /**
     * Starts as the list's first entry and is changed by the select listener; read when confirm is
     * pressed.
     */
    private String selectedYear = "";
    private LayoutInflater inflater;

    public TimePickerPopup(Activity activity, TextView targetView) {
        this.activity = activity;
        this.targetView = targetView;
        inflater = LayoutInflater.from(activity);
    }

    public void show() {
        // Dimming is applied before the popup exists; only the dismiss listener restores full
        // opacity.
        setWindowAlpha(0.5f);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_wheel_view_p, null);
        yearWheel = (GrandientWheelView) view.findViewById(R.id.year);
        hourWheel = (GrandientWheelView) view.findViewById(R.id.hour);
        minuteWheel = (GrandientWheelView) view.findViewById(R.id.min);
        secondWheel = (GrandientWheelView) view.findViewById(R.id.second);
        confirmButton = (TextView) view.findViewById(R.id.queding);
        cancelButton = (TextView) view.findViewById(R.id.quxiao);
        yearWheel.setWheelItemList(DateUtils.getDateList());
        // Seeded with entry 0 to match setCurrentItem(0) below, so confirming without scrolling
        // still writes the entry the wheel starts at.
        selectedYear = DateUtils.getDateList().get(0);
        yearWheel.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int id, String text) {
                selectedYear = text;
            }
        });
        hourWheel.setWheelStyle(WheelDataLoader.STYLE_HOUR);
        minuteWheel.setWheelStyle(WheelDataLoader.STYLE_MINUTE);
        secondWheel.setWheelStyle(WheelDataLoader.STYLE_SECOND);
        yearWheel.setCurrentItem(0);
        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);
        secondWheel.setCurrentItem(0);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 小时轮从8点开始
                int hour = hourWheel.getCurrentItem() + 8;
                int minute = minuteWheel.getCurrentItem();
                int second = secondWheel.getCurrentItem();
                // For hour item 1, minute 5 and second 0, the text is the selected entry followed
                // by " 09:05:00".
                targetView.setText(selectedYear + " " + String.format(Locale.CHINA, "%02d", hour) + ":" + String.format(Locale.CHINA, "%02d", minute) + ":" + String.format(Locale.CHINA, "%02d", second));
                popupWindow.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable; together with the background drawable and
        // outside touchability, touches outside and the back key dismiss it and run the dismiss
        // listener.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centered over the activity's decor view, so the caller passes no anchor view.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for the buttons, the back key and outside touches alike, so opacity is
                // restored on every way the popup can close.
                setWindowAlpha(1.0f);
                popupWindow = null;
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

}
