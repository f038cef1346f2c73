/*
 * Mutable record linking a patient to a card at one hospital. Its private string fields sit behind
 * paired getters and setters that pass values through unchanged. Every field, including the self
 * flag, is a string, so callers compare text rather than booleans.
 */
package com.welsadex.healthyhebei.bean;

/**
 * 就诊人病历
 */
public class CardDepartBean {

    private String ID;
    /**
     * PatientID and HisPid are separate identifiers, and nothing here keeps them consistent.
     */
    private String PatientID;
    private String HisPid;
    private String CardType;
    private String CardNo;
    /**
     * Holds text, not a boolean, so a check must match the exact string supplied.
     */
    private String IsSelf;
    private String HospitalName;
    private String HospitalCode;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String PatientID) {
        this.PatientID = PatientID;
    }

    public String getHisPid() {
        return HisPid;
    }

    public void setHisPid(String HisPid) {
        this.HisPid = HisPid;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getIsSelf() {
        return IsSelf;
    }

    public void setIsSelf(String IsSelf) {
        this.IsSelf = IsSelf;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.HospitalName = HospitalName;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * only overwrite the parameter.
     */
    public void setHospitalCode(String HospitalCode) {
        this.HospitalCode = HospitalCode;
    }
}
