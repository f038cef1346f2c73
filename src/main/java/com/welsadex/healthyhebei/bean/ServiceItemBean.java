/*
 * Plain holder for one service item row, in which every field is a String, including ids, fees and
 * row or column numbers.
 */
package com.welsadex.healthyhebei.bean;

public class ServiceItemBean {
    public String orderType;
    public String HospitalName;
    public String creatTime;
    public String serviceType;
    public String id;
    public String doctorName;
    public String serviceFee;
    public String temprownumber;
    public String no;
    public String tempcolumn;

}
