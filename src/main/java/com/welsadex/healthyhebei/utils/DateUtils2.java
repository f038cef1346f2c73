package com.welsadex.healthyhebei.utils;

import java.util.Date;

public class DateUtils2 {

    private DateUtils2() {
    }

    /**
     * Whole hours left until hours after the given time (yyyy-MM-dd HH:mm:ss, as DateUtils
     * reads it), counted from now and cut towards zero; negative once that moment has passed, 0
     * when the time cannot be read. E.g. a time 20.5 hours ago with 24 gives 3.
     */
    public static int getRemainingHours(String time, int hours) {
        Date start = DateUtils.parse(time);
        if (start == null) {
            return 0;
        }
        long end = start.getTime() + hours * 3600000L;
        return (int) ((end - System.currentTimeMillis()) / 3600000L);
    }
}
