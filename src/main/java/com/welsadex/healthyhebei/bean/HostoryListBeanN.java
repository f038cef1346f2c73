/*
 * Holds one stay record with the same field names as the nested stay type in HosPatientCardBeanN,
 * but here every field is a String, including the type code and the state. Access goes only
 * through the getters and setters, which store and return values unchanged with no checks.
 * Implementing Serializable lets Java serialization write and read the whole object.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields and methods. Changing
 * either makes earlier serialized copies unreadable and raises InvalidClassException.
 */
public class HostoryListBeanN implements Serializable {


    private String hospitalizedOnlyNum;

    /**
     * This value is kept as text, while the nested stay type uses an int. Converting between them
     * needs parsing, and "1" and "01" compare unequal here even though both parse to 1.
     */
    private String hospitalizedOnlyNumType;
    private String medicalRecords;
    private String patientHisId;
    private String hospitalizedNum;
    private String hospitalizedRecordNo;
    private String hospitalizedSerialNum;
    /**
     * The state is free text, so equality checks must use equals, not ==, and null means it was
     * never set.
     */
    private String hospitalizationState;
    /**
     * The four stay timestamps and the statement time are text. Ordering them or computing a
     * length of stay needs parsing, and string comparison matches time order only when all values
     * share one fixed-width layout.
     */
    private String inHospitalTime;
    private String inWardsTime;
    private String outWardsTime;
    private String outHospitalTime;
    private String statementTime;
    private String wardsName;
    private String doctorName;
    /**
     * Amounts are text, so joining "10.5" and "2" as strings gives "10.52". Parse them with
     * BigDecimal first, which throws on null or blank input.
     */
    private String rechargeTotal;
    private String balance;
    private String usedTotal;
    private String usedSelfTotal;
    private String usedHealthTotal;
    private String remark;

    public String getHospitalizedOnlyNum() {
        return hospitalizedOnlyNum;
    }

    public void setHospitalizedOnlyNum(String hospitalizedOnlyNum) {
        this.hospitalizedOnlyNum = hospitalizedOnlyNum;
    }

    public String getHospitalizedOnlyNumType() {
        return hospitalizedOnlyNumType;
    }

    public void setHospitalizedOnlyNumType(String hospitalizedOnlyNumType) {
        this.hospitalizedOnlyNumType = hospitalizedOnlyNumType;
    }

    public String getMedicalRecords() {
        return medicalRecords;
    }

    public void setMedicalRecords(String medicalRecords) {
        this.medicalRecords = medicalRecords;
    }

    public String getHospitalizedNum() {
        return hospitalizedNum;
    }

    public void setHospitalizedNum(String hospitalizedNum) {
        this.hospitalizedNum = hospitalizedNum;
    }

    public String getPatientHisId() {
        return patientHisId;
    }

    public void setPatientHisId(String patientHisId) {
        this.patientHisId = patientHisId;
    }

    public String getHospitalizedRecordNo() {
        return hospitalizedRecordNo;
    }

    public void setHospitalizedRecordNo(String hospitalizedRecordNo) {
        this.hospitalizedRecordNo = hospitalizedRecordNo;
    }

    public String getHospitalizedSerialNum() {
        return hospitalizedSerialNum;
    }

    public void setHospitalizedSerialNum(String hospitalizedSerialNum) {
        this.hospitalizedSerialNum = hospitalizedSerialNum;
    }

    /**
     * Returns the raw text; null means the setter was never called or was given null.
     */
    public String getHospitalizationState() {
        return hospitalizationState;
    }

    public void setHospitalizationState(String hospitalizationState) {
        this.hospitalizationState = hospitalizationState;
    }

    public String getInHospitalTime() {
        return inHospitalTime;
    }

    public void setInHospitalTime(String inHospitalTime) {
        this.inHospitalTime = inHospitalTime;
    }

    public String getInWardsTime() {
        return inWardsTime;
    }

    public void setInWardsTime(String inWardsTime) {
        this.inWardsTime = inWardsTime;
    }

    public String getOutWardsTime() {
        return outWardsTime;
    }

    public void setOutWardsTime(String outWardsTime) {
        this.outWardsTime = outWardsTime;
    }

    public String getOutHospitalTime() {
        return outHospitalTime;
    }

    public void setOutHospitalTime(String outHospitalTime) {
        this.outHospitalTime = outHospitalTime;
    }

    public String getStatementTime() {
        return statementTime;
    }

    public void setStatementTime(String statementTime) {
        this.statementTime = statementTime;
    }

    public String getWardsName() {
        return wardsName;
    }

    public void setWardsName(String wardsName) {
        this.wardsName = wardsName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }

    /**
     * Returns the stored balance text unchanged. No link is kept to rechargeTotal or usedTotal, so
     * updating one does not update the others.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUsedTotal() {
        return usedTotal;
    }

    public void setUsedTotal(String usedTotal) {
        this.usedTotal = usedTotal;
    }

    public String getUsedSelfTotal() {
        return usedSelfTotal;
    }

    public void setUsedSelfTotal(String usedSelfTotal) {
        this.usedSelfTotal = usedSelfTotal;
    }

    public String getUsedHealthTotal() {
        return usedHealthTotal;
    }

    public void setUsedHealthTotal(String usedHealthTotal) {
        this.usedHealthTotal = usedHealthTotal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
