/*
 * Holds one appointment in full as plain data, with public fields and matching getters that return
 * the same values unchanged. Nothing here checks or converts a value.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One appointment in full (app.appointment.detail). clinicState, payState and mustPay read as in
 * MyReg2BeanN; isShowRegNo is 1 when regNo is to be shown; payFee is a decimal text. orderNo is
 * the order that web.pay.* settles. The detail screens read both the fields and the getters.
 */
public class AppointDetailBeanN implements Serializable {

    public int clinicState;
    /**
     * Held as text, so it has to be compared with strings such as "2", not with numbers.
     */
    public String payState;
    public int mustPay;
    /**
     * orderNum and orderNo are separate fields, and neither has a getter; both are read through
     * the fields.
     */
    public String orderNum;
    public String orderNo;
    /**
     * Kept as text; any parsing into a number is left to the reader.
     */
    public String payFee;
    /**
     * Has no getter, so it is reachable only through the field.
     */
    public String userId;
    public String patientId;
    public String hisPatientId;
    public String patientName;
    public String hospitalCode;
    public String hospitalName;
    public String sectionCode;
    public String sectionName;
    public String doctorName;
    public String cardType;
    public String cardNo;
    public String regNo;
    /**
     * An int flag with no getter, unlike regNo, which it governs.
     */
    public int isShowRegNo;
    public String serialNo;
    public String appointmentDate;
    public String beginTime;
    public String endTime;

    public int getClinicState() {
        return clinicState;
    }

    public String getPayState() {
        return payState;
    }

    public int getMustPay() {
        return mustPay;
    }

    public String getPayFee() {
        return payFee;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getHisPatientId() {
        return hisPatientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getSerialNo() {
        return serialNo;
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
