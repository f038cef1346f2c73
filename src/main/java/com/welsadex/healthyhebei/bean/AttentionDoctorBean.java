/*
 * Public-field record for a followed entry that mixes doctor, nurse, hospital, section and
 * judgement fields, all directly accessible.
 */
package com.welsadex.healthyhebei.bean;

/**
 * app关注医生
 */
public class AttentionDoctorBean {

    public String id;
    public String avgScore;
    /**
     * A boolean here, unlike the string Sex in other records, and false when absent.
     */
    public boolean Sex;
    public String nurseName;
    public String iconUrl;
    public String hospitalId;
    public String hospitalName;
    public String doctorCode;
    public String doctorName;
    public String doctorImg;
    public String sectionName;
    public String sectionCode;
    public String hospitalCode;
    public String doctorScore;
    public String accompanyType;
    public String judgeContents;
    public String appointmentDate;
    public String judgeType;
    public String createTime;
    public String sysUserId;
    public String departmentName;
    /**
     * ID and id are distinct fields that differ only in case, so both can hold different values at
     * once.
     */
    public String ID;
}
