/*
 * Mutable holder of four string identifiers with plain accessors; none is checked or given a
 * default, so each stays null until its setter is called.
 */
package com.welsadex.healthyhebei.bean;

public class HosCard {

    private String HisId;

    private String HospitalizedSerialNum;

    private String HospitalizedNum;

    private String HospitalizedRecordNo;

    public String getHisId() {
        return HisId;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the bare
     * assignment reaches the field without needing this.
     */
    public void setHisId(String hisId) {
        HisId = hisId;
    }

    public String getHospitalizedSerialNum() {
        return HospitalizedSerialNum;
    }

    public void setHospitalizedSerialNum(String hospitalizedSerialNum) {
        HospitalizedSerialNum = hospitalizedSerialNum;
    }

    public String getHospitalizedNum() {
        return HospitalizedNum;
    }

    public void setHospitalizedNum(String hospitalizedNum) {
        HospitalizedNum = hospitalizedNum;
    }

    public String getHospitalizedRecordNo() {
        return HospitalizedRecordNo;
    }

    public void setHospitalizedRecordNo(String hospitalizedRecordNo) {
        HospitalizedRecordNo = hospitalizedRecordNo;
    }

}
