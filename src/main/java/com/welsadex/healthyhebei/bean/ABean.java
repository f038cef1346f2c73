/*
 * Mutable holder for three string values (a source date, a number flag and a doctor id), each read
 * and written only through its own getter and setter.
 */
package com.welsadex.healthyhebei.bean;

public class ABean {

    private String sourceDate;
    /**
     * Kept as a String, so any check of it compares text, not a boolean.
     */
    private String isNumber;
    private String doctorId;

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }

    public String getIsNumber() {
        return isNumber;
    }

    public void setIsNumber(String isNumber) {
        this.isNumber = isNumber;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
