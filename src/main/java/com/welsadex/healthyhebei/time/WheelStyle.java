package com.welsadex.healthyhebei.time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Item lists for the date wheels. Items are plain numbers (years as four digits, months and days
 * zero-padded), so the popups can read a wheel either by index or by parsing its text.
 */
public class WheelStyle {

    /**
     * First year of the year wheel, the current year: the popups add the year wheel's index to it.
     */
    public static int minYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * The year wheel offers this year and the next one.
     */
    private static final int YEAR_COUNT = 2;

    private WheelStyle() {
    }

    /**
     * YEAR_COUNT years from startYear, e.g. 2024 gives "2024", "2025".
     */
    public static List<String> createYearString(int startYear) {
        List<String> years = new ArrayList<>();
        for (int i = 0; i < YEAR_COUNT; i++) {
            years.add(String.valueOf(startYear + i));
        }
        return years;
    }

    /**
     * The months from startMonth to December, e.g. 11 gives "11", "12".
     */
    public static List<String> createMonthString(int startMonth) {
        List<String> months = new ArrayList<>();
        for (int m = startMonth; m <= 12; m++) {
            months.add(String.format(Locale.CHINA, "%02d", m));
        }
        return months;
    }

    /**
     * The days that can still be booked in the month: from tomorrow when it is the current month,
     * otherwise the whole month. On the last day of a month the current month gives an empty
     * list, which is why the popup then moves on to the next month.
     */
    public static List<String> createDayString(int year, int month) {
        Calendar today = Calendar.getInstance();
        int firstDay = 1;
        if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1) {
            firstDay = today.get(Calendar.DAY_OF_MONTH) + 1;
        }
        return createDays(firstDay, returnDays(year, month));
    }

    /**
     * Every day of the month, for a month that starts after today.
     */
    public static List<String> createDayString2(int year, int month) {
        return createDays(1, returnDays(year, month));
    }

    /**
     * Number of days in the month (1 to 12), e.g. 2024-02 gives 29.
     */
    public static int returnDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> createDays(int firstDay, int lastDay) {
        List<String> days = new ArrayList<>();
        for (int d = firstDay; d <= lastDay; d++) {
            days.add(String.format(Locale.CHINA, "%02d", d));
        }
        return days;
    }
}
