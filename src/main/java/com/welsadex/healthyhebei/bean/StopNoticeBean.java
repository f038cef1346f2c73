/*
 * Plain notice record in which every field, including the stop flag and update time, is a String.
 */
package com.welsadex.healthyhebei.bean;

public class StopNoticeBean {
    public String ID;
    public String TypeName;
    public String Type;
    public String Title;
    public String HospitalCode;
    public String HospitalName;
    public String UpdateTime;
    public String ClientType;
    public String IsStop;
}
