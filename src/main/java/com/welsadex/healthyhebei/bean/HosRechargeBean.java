/*
 * Bundles seven string values, namely a hospital code, patient ids, a name, record numbers and a
 * balance, each read and written through its own getter and setter with no validation.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes bytes written before the change fail to read back.
 */
public class HosRechargeBean implements Serializable{


    private String hospitalCode;
    private String patientId;
    private String strPatientName;
    private String hisId;
    private String liveNumber;
    private String medicalRecords;
    /**
     * The balance stays as text, so null or non-numeric values pass through unchecked; parse it
     * before any arithmetic.
     */
    private String balance;

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getStrPatientName() {
        return strPatientName;
    }

    public void setStrPatientName(String strPatientName) {
        this.strPatientName = strPatientName;
    }

    public String getHisId() {
        return hisId;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public String getMedicalRecords() {
        return medicalRecords;
    }

    public void setMedicalRecords(String medicalRecords) {
        this.medicalRecords = medicalRecords;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
