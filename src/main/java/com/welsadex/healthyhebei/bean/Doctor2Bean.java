/*
 * Doctor record of public string fields for hospital, section, rank, description, a rest-time code
 * string and specialties, with no logic of its own.
 */
package com.welsadex.healthyhebei.bean;

public class Doctor2Bean {
    public String ID;
    public String DoctorCode;
    public String HospitalCode;
    public String HospitalName;
    public String Part;
    public String SectionCode;
    public String SectionName;//科室名称
    public String DoctorName;
    public String DoctorLevel;//医生等级:主任医师,...
    public String Description;//介绍
    public String OutOfTime;//休息时间.如"2100301000000000000000000021003010000000000000000010000000000000000000000000"
    public String GoodAt;//擅长

    /**
     * Separate from ID above because Java field names are case-sensitive, so both can hold
     * different values at once.
     */
    public String id;
}
