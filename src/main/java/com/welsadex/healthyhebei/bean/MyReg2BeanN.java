package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One appointment of the user as the gateway lists it (app.appointment.list). clinicState is 1
 * booked, 2 cancelled, 4 finished; payState is "1" unpaid, "2" paid, "3" refunded, "4" refund
 * failed, and counts only when mustPay is 1. appointmentSate is the state as display text. The
 * fields are public because the appointment tabs read and change them directly.
 */
public class MyReg2BeanN implements Serializable {

    public int id;
    public int clinicState;
    public String appointmentSate;
    public String payState;
    public int mustPay;
    public String hospitalName;
    public String sectionName;
    public String doctorName;
    public String patientName;
    public String appointmentDate;
    public String beginTime;
    public String endTime;

    public int getId() {
        return id;
    }

    public String getAppointmentSate() {
        return appointmentSate;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
