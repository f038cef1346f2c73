/*
 * Holds one notice entry as a position string and its content, both serializable.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class LeaveHospitalNoticeBean implements Serializable {
    public String position;
    public String content;
}
