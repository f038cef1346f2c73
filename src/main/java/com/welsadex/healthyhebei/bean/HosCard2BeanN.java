/*
 * Serializable holder of one record with private fields and plain accessors. The id and isBind
 * fields are ints that start at 0; the rest are strings that start as null, and balance is kept as
 * text rather than as a number. Setters store values as given, with no checks.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class HosCard2BeanN  implements Serializable{

    private int id;
    private String patientHisId;
    private String hospitalName;
    private String hospitalizedOnlyNum;
    private String hospitalizedSerialNum;
    /**
     * Balance is text, so callers must parse it before any arithmetic; nothing here ensures it
     * holds a number or is non-null.
     */
    private String balance;
    /**
     * An int rather than a boolean, not limited to 0 or 1, and 0 until set.
     */
    private int isBind;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHospitalizedOnlyNum() {
        return hospitalizedOnlyNum;
    }

    public void setHospitalizedOnlyNum(String hospitalizedOnlyNum) {
        this.hospitalizedOnlyNum = hospitalizedOnlyNum;
    }

    public String getHospitalizedSerialNum() {
        return hospitalizedSerialNum;
    }

    public void setHospitalizedSerialNum(String hospitalizedSerialNum) {
        this.hospitalizedSerialNum = hospitalizedSerialNum;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPatientHisId() {
        return patientHisId;
    }

    public void setPatientHisId(String patientHisId) {
        this.patientHisId = patientHisId;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }
}
