/*
 * Holds a doctor's name and introduction, read-only through getters.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A doctor with the day's schedule (web.appointInfo.selDoctorListBySectionCode).
 */
public class DoctorBeanN implements Serializable {

    private String doctorName;
    private String introduction;

    public String getDoctorName() {
        return doctorName;
    }

    public String getIntroduction() {
        return introduction;
    }
}
