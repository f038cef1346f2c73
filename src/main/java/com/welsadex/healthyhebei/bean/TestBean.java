/*
 * Holds one report header for a patient and hospital, with identifiers, status, sample, doctors
 * and times all as Strings with no defaults, so unset fields are null.
 */
package com.welsadex.healthyhebei.bean;

public class TestBean {
    public String type;
    public String IdCard;
    public String itemid;
    public String hospitalCode;
    public String reportstatus;
    public String Patientid;

    public String remark;
    public String checkdoctor;
    public String healthyCard;
    public String sample;
    public String checkdate;
    public String reporttime;
    public String itemname;

    public String reportor;
    public String sectionName;
    public String patienttype;
    public String patientname;

    
}
