/*
 * Public-field record of one examination result with patient, request, exam and diagnosis text
 * fields.
 */
package com.welsadex.healthyhebei.bean;

//检查的详细信息
public class CheckBean {

    public String PatientType;
    public String ClinicID;
    public String IdCardNo;
    /**
     * ExamBodyPart：体检部
     */
    public String ExamBodyPart;
    public String PatientName;
    /**
     * ExamDate：检查日期
     */
    public String ExamDate;
    /**
     * ClinicDiagnose：临床诊断
     */
    public String ClinicDiagnose;
    /**
     * ModalityType：检查类型
     */
    public String ModalityType;
    /**
     * Impression：印象
     */
    public String Impression;
    /**
     * ExamMethod, reqDepartment and reqPhysician use differing name casing; each is a plain string
     * with no checks.
     */
    public String ExamMethod;
    public String reqDepartment;
    public String reqPhysician;
    public String InHosNo;
    /**
     * ExamTime：检查时间
     */
    public String ExamTime;
    /**
     * PatientID, ClinicID and InHosNo are independent strings, and nothing here requires any of
     * them to be set.
     */
    public String PatientID;
}
