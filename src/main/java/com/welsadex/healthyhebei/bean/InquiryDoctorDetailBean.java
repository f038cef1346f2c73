/*
 * Holds a doctor's detail values as public serializable String fields with no methods. Fees,
 * counts and flags such as isStop and isOnline are all text.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryDoctorDetailBean implements Serializable {

    public String ID;
    public String doctorCode;
    public String doctorName;
    public String doctorTitle;
    public String iconUrl;
    public String judgeNum;
    public String attentionNum;
    public String inquiryNum;
    public String collectNum;
    public String goodAt;
    /**
     * inquiryFee, fee_teletext, fee_video, activityFee and oldFee are unrelated fields. Nothing
     * here computes one from another, so each must be filled and parsed separately.
     */
    public String inquiryFee;
    public String doctorDesc;
    public String hospitalcode;
    public String sectionName;
    public String fee_teletext;
    public String fee_video;
    public String HospitalName;
    public String doctorPic;


    public String userId;
    public String typeName;
    public String isOpenActivity;
    public String activityFee;

    public String serviceNote;
    public String activityDesc;
    public String telphone;
    public String sectionCode;
    public String partId;
    public String partName;
    public String updateTime;
    public String isStop;
    public String url;
    public String isOnline;

    public String oldFee;
    public String ticket;
}
