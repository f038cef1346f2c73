package com.welsadex.healthyhebei.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates for the screens and the requests. An int argument is a day offset from today (1 is
 * tomorrow, -1 yesterday). Dates sent to the server and keys matched against server dates are
 * "yyyy-MM-dd"; the schedule lists show "MM-dd" and week names such as "周一". The day lists
 * start tomorrow, the first day that can be booked.
 */
public class DateUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Formats tried in turn on dates that come from the server or from the date views; text after
     * the matched part (seconds, a fraction) is ignored.
     */
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy年M月d日"};

    private DateUtils() {
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Null for null, empty or unreadable text.
     */
    static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        text = text.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            Date date = format.parse(text, new ParsePosition(0));
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static String reformat(String text, String pattern) {
        Date date = parse(text);
        return date == null ? "" : format(date, pattern);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The date the given number of days from now.
     */
    public static Date getDate(int days) {
        return addDays(new Date(), days);
    }

    // ---- now ----

    /**
     * 当前年份, e.g. "2020"
     */
    public static String getCurrentYear() {
        return format(new Date(), "yyyy");
    }

    public static String getNowYear() {
        return format(new Date(), "yyyy");
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    public static String getToday() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The payment pages' timestamp: the current time as yyyy-MM-dd HH:mm:ss, like getCurrentTime.
     */
    public static String getTimestamp() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Digits only, yyyyMMddHHmmss, e.g. "20200305143005": the gateway envelope's timeStamp and
     * the middle of order numbers.
     */
    public static String getTimeStamp() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    // ---- offsets from today ----

    /**
     * yyyy-MM-dd of today plus days
     */
    public static String getDateAfter(int days) {
        return format(getDate(days), "yyyy-MM-dd");
    }

    public static String getDateAfterDays(int days) {
        return format(getDate(days), "yyyy-MM-dd");
    }

    public static String formatDate(int days) {
        return format(getDate(days), "yyyy-MM-dd");
    }

    /**
     * Day of the month, two digits, of today plus days
     */
    public static String getDay(int days) {
        return format(getDate(days), "dd");
    }

    /**
     * Week name of today plus days, e.g. "周一"
     */
    public static String getWeek(int days) {
        return weekName(getDate(days));
    }

    public static String getWeekday(int days) {
        return weekName(getDate(days));
    }

    private static String weekName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // ---- day lists, from tomorrow ----

    private static List<String> days(int from, int count, String pattern) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            list.add(format(getDate(i), pattern));
        }
        return list;
    }

    /**
     * Week names of the next count days, starting tomorrow
     */
    public static List<String> getWeekList(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add(weekName(getDate(i)));
        }
        return list;
    }

    /**
     * MM-dd of the next count days, starting tomorrow, as the schedule shows them
     */
    public static List<String> getDateList(int count) {
        return days(1, count, "MM-dd");
    }

    public static List<String> getDayList(int count) {
        return days(1, count, "MM-dd");
    }

    /**
     * yyyy-MM-dd of the next count days, starting tomorrow: the keys formatDate(String) results
     * are matched against
     */
    public static List<String> getDates(int count) {
        return days(1, count, "yyyy-MM-dd");
    }

    public static List<String> getDateKeys(int count) {
        return days(1, count, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd of 60 days starting today, for the date wheel of the service time pickers
     */
    public static List<String> getDateList() {
        return days(0, 60, "yyyy-MM-dd");
    }

    public static List<String> getTheFuture60Days() {
        return days(0, 60, "yyyy-MM-dd");
    }

    // ---- dates given as text ----

    /**
     * A date or date-time text as yyyy-MM-dd; "" when it cannot be read.
     */
    public static String formatDate(String date) {
        return reformat(date, "yyyy-MM-dd");
    }

    public static String getYear(String date) {
        return reformat(date, "yyyy");
    }

    /**
     * Month, two digits ("03")
     */
    public static String getMonth(String date) {
        return reformat(date, "MM");
    }

    /**
     * Month without padding ("3"), shown before "月"
     */
    public static String getMouth(String date) {
        return reformat(date, "M");
    }

    /**
     * Day of the month, two digits ("05")
     */
    public static String getDay(String date) {
        return reformat(date, "dd");
    }

    /**
     * Day of the month without padding ("5")
     */
    public static String getSimpleDay(String date) {
        return reformat(date, "d");
    }

    /**
     * Week name of the date, e.g. "周一"; "" when it cannot be read.
     */
    public static String getWeekOfDate(String date) {
        Date d = parse(date);
        return d == null ? "" : weekName(d);
    }

    // ---- range checks of the query screens ----

    /**
     * True when the start date lies after the end date, which the query screens reject. The same
     * day on both ends is a valid range; text that cannot be read gives false.
     */
    public static boolean isStartAfterEnd(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        return startDate != null && endDate != null && startDate.after(endDate);
    }

    public static boolean isEndBeforeStart(String start, String end) {
        return isStartAfterEnd(start, end);
    }

    public static boolean isDateRangeInvalid(String start, String end) {
        return isStartAfterEnd(start, end);
    }

    public static boolean compareDate(String start, String end) {
        return isStartAfterEnd(start, end);
    }

    public static boolean DateCompare(String start, String end) {
        return isStartAfterEnd(start, end);
    }
}
