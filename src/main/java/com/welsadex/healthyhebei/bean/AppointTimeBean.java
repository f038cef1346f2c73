/*
 * Public-field record of one day, holding short date and weekday text plus the full date string.
 */
package com.welsadex.healthyhebei.bean;

public class AppointTimeBean {
    public String date,week;
    public String fullDatestr;//完整的日期
}
