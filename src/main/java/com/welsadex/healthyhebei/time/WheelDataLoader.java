package com.welsadex.healthyhebei.time;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The item list GrandientWheelView.setWheelStyle shows for each style. The popups read these
 * wheels by index, so each list starts where the popup's offset expects it to.
 */
public class WheelDataLoader {

    /**
     * Hours from 8 o'clock: the popups add 8 to the hour index.
     */
    public static final int STYLE_HOUR = 1;
    public static final int STYLE_MINUTE = 2;
    /**
     * Years from WheelStyle.minYear.
     */
    public static final int STYLE_YEAR = 3;
    /**
     * Months from the current month.
     */
    public static final int STYLE_MONTH = 4;
    public static final int STYLE_SECOND = 6;

    private static final int FIRST_HOUR = 8;

    private WheelDataLoader() {
    }

    /**
     * An unknown style gives an empty list.
     */
    public static List<String> loadItems(Context context, int style) {
        switch (style) {
            case STYLE_HOUR:
                return numbers(FIRST_HOUR, 23);
            case STYLE_MINUTE:
            case STYLE_SECOND:
                return numbers(0, 59);
            case STYLE_YEAR:
                return WheelStyle.createYearString(WheelStyle.minYear);
            case STYLE_MONTH:
                return WheelStyle.createMonthString(Calendar.getInstance().get(Calendar.MONTH) + 1);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Two-digit numbers from first to last, e.g. 8 to 10 gives "08", "09", "10".
     */
    private static List<String> numbers(int first, int last) {
        List<String> items = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            items.add(String.format(Locale.CHINA, "%02d", i));
        }
        return items;
    }
}
