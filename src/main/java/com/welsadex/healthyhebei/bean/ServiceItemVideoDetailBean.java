/*
 * Serializable holder of video inquiry details as Strings, whose key names mix styles such as
 * HospitalName and order_no, so a name-based mapper must match each exactly.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class ServiceItemVideoDetailBean implements Serializable {
    public String inquiryFee;
    public String HospitalName;
    public String serviceName;
    public String sectionName;
    public String doctorTitle;
    public String serviceTime;
    public String doctorName;
    public String order_no;
    public String TypeName;
    public String iconUrl;

    public String doctorCode;
    public String doctorUserId;
    public String inquiryState;
}
