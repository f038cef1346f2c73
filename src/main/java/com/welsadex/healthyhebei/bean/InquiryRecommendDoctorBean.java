/*
 * Holds one recommended doctor's profile, fees and activity state as public String fields with no
 * checks. Serializable works here because every field is a String.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryRecommendDoctorBean implements Serializable {
    public String doctorCode;
    public String userId;
    public String sectionCode;
    public String sectionName;
    public String doctorDesc;
    public String doctorName;
    public String doctorTitle;
    public String hospitalcode;
    public String doctorPic;
    public String typeName;
    public String telphone;
    /**
     * The fee fields, like inquiryFee, activityFee and oldFee, are text and must be parsed before
     * any arithmetic or comparison.
     */
    public String inquiryFee;
    public String goodAt;
    public String activityFee;
    public String oldFee;
    public String inquiryNum;
    public String serviceNote;
    public String HospitalName;
    public String collectNum;
    public String judgeNum;
    public String isOnline;//0是离线 2是在线
    public String iconUrl;
    public String isOpenActivity;//活动是否开启:Y为活动正在进行,N为不进行
    public String activityDesc;//活动介绍
    public String partName;//部位名称
    public String partId;//部位ID
}
