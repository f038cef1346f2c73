/*
 * Holds one recommended doctor with scores, counts, fees and open flags for two consult kinds, all
 * as serializable Strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class RecommendDoctorBean implements Serializable {
    public String doctorName;
    public String inquiryNum;
    public String doctorTitle;
    /**
     * fileFee, videoFee, avgScore and inquiryNum are text and need parsing before arithmetic or
     * ordering.
     */
    public String fileFee;
    public String avgScore;
    public String  videoIsOpen; //视频
    public String ID;
    public String isOnline;//是否开启
    public String doctorCode;
    public String HospitalName;//		医院名称
    public String videoFee;//	视频费用
    public String HospitalCode;//		医院编号
    public String iconUrl;//	图标
    public String sectionName;//		科室名称
    public String goodAt;//	擅长
    public String fileIsOpen;//	图文字

}
