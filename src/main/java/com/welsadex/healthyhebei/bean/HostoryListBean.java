/*
 * Holds one stay record as public String fields with no methods, so every amount, time and state
 * is text that callers must parse.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class HostoryListBean implements Serializable {


    public String DoctorName;
    public String AreaName;
    public String HospitalizedNum;
    public String InHospitalTime;
    public String OutHospitalTime;
    public String StatementTime;
    public String RechargeSum;
    public String CostSum;
    public String CostSelf;
    public String CostHealthcare;


    /**
     * HospitalizedNo beside HospitalizedNum, and InAreaTime beside InHospitalTime, are distinct
     * fields, so filling one does not fill the other.
     */
    public String HospitalizedNo;
    public String InAreaTime;
    public String OutAreaTime;

    public String HospitalCode;
    public String PatientHisId;
    public String HospitalizedRecordNo;
    public String HospitalizationState;


    public String HospitalizedSerialNum;
    public String HospitalizedOnlyNum;
    public String HospitalizedOnlyNumType;


}
