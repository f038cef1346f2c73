package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A family member as the gateway lists it (app.patient.selAllPatientByUserId). sex is "0" for male
 * and "1" for female; isDefault is 1 for the default member.
 */
public class PatientBeanN implements Serializable {

    private String id;
    private int isDefault;
    private String identityCardNo;
    private String patientName;
    private String sex;
    private String phone;

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
