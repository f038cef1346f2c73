/*
 * Combines public String fields for scores, judge text and appointment details with a boolean Sex
 * that defaults to false. It has no methods and is not Serializable.
 */
package com.welsadex.healthyhebei.bean;

public class InquiryAttentionDoctorBean {




    public String accompanyType;
    public String avgScore;
    public String createTime;
    public String doctorScore;
    /**
     * id here and ID below are separate fields, since Java names are case-sensitive; setting one
     * leaves the other null.
     */
    public String id;
    public String judgeContents;
    public String judgeType;


    public String AppointmentDate;
    public String ID;
    public String SysUserId;
    public String DoctorCode;
    public String HospitalCode;
    public String HospitalName;
    public String HospitalId;
    public String SectionCode;
    public String SectionName;
    public String DepartmentName;
    public String NurseName;
    public String DoctorName;
    public String iconUrl;
    public boolean Sex;

}
