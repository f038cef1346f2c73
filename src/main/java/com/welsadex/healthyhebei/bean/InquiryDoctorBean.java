/*
 * Declares package-private String fields with no accessors, so only code in this package, or
 * reflection, can read or set them.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryDoctorBean implements Serializable {

    String ID;
    String doctorName;
    String iconUrl;
    String doctorTitle;
    String videoFee;
    String fileFee;
    String inquiryNum;
    String avgScore;
    String goodAt;
    String sectionName;
    String isOnline;
}
