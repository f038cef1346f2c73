/*
 * Serializable holder of hospital, patient and timestamp strings. Eight fields are private and
 * reached through getters and setters; binding is public and has no accessor, so it is read and
 * written directly. No value is parsed or checked: the two time fields stay text, and every field
 * is null until set.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class HosCard2Bean implements Serializable {

    private String ID;
    private String HospitalCode;
    private String HospitalName;
    private String PatientID;
    private String HisPid;
    private String HospitalizedNum;
    private String CreatTime;
    private String LastUpdate;
    /**
     * As the only field without a getter or setter, binding is left out of any mapping that goes
     * through accessors and is reached only as a public field.
     */
    public  String binding;

    public String getID() {
        return ID;
    }

    /**
     * The parameters share their field's exact name, so this is required; without it the
     * assignment would write the parameter to itself and leave the field null.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String HospitalCode) {
        this.HospitalCode = HospitalCode;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.HospitalName = HospitalName;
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

    public String getHospitalizedNum() {
        return HospitalizedNum;
    }

    public void setHospitalizedNum(String HospitalizedNum) {
        this.HospitalizedNum = HospitalizedNum;
    }

    public String getCreatTime() {
        return CreatTime;
    }

    public void setCreatTime(String CreatTime) {
        this.CreatTime = CreatTime;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String LastUpdate) {
        this.LastUpdate = LastUpdate;
    }
}
