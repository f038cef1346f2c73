package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A patient's record (app.patient.selPatientById); sex is "0" for male, "1" for female.
 */
public class PatientRegBeanN implements Serializable {

    private String sex;

    public String getSex() {
        return sex;
    }
}
