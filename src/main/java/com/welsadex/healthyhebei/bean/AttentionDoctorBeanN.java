/*
 * Holds one appointment shown for rating. The fields are private and have getters but no setters,
 * so an instance does not change after it is filled.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One appointment to rate (app.tAppointment.getAppointmentList). judgeStatus is 1 once rated,
 * then judgeId and judgeStore (the stars) are set.
 */
public class AttentionDoctorBeanN implements Serializable {

    private String id;
    private String appointmentDate;
    private String hospitalName;
    private String sectionName;
    private String doctorName;
    /**
     * Only the value 1 marks a rated appointment; judgeId and judgeStore are meaningful only then.
     */
    private int judgeStatus;
    private int judgeId;
    /**
     * A float, so it can carry fractional star counts such as 3.5.
     */
    private float judgeStore;

    public String getId() {
        return id;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getJudgeStatus() {
        return judgeStatus;
    }

    public int getJudgeId() {
        return judgeId;
    }

    public float getJudgeStore() {
        return judgeStore;
    }
}
