/*
 * Serializable point on a blood pressure curve, built by one constructor call that assigns all
 * five strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * date:2016-07-19
 * time:15:39
 * sbp:99
 * dbp:142
 */
public class BpRecordCurveItemBean implements Serializable {
    public String date;
    public String time;
    public String sbp;
    public String dbp;
    public String heartrate;

    /**
     * All arguments are positional strings, so swapping sbp and dbp still compiles; no value is
     * parsed or checked.
     */
    public BpRecordCurveItemBean(String date, String time, String sbp, String dbp, String heartrate) {
        this.date = date;
        this.time = time;
        this.sbp = sbp;
        this.dbp = dbp;
        this.heartrate = heartrate;
    }
}
