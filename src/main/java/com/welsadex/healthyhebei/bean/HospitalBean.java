/*
 * Groups hospital and section values as public fields with no methods. Pairs such as HospitalCode
 * and hospitalCode, and the three fields HospitalName, hospitalName and hospitalname, are separate
 * fields, so setting one leaves the others null.
 */
package com.welsadex.healthyhebei.bean;

public class HospitalBean{


    public int ID;
    public String HospitalCode;
    public String HospitalName;
    public String HospitalLevel;
    public String IconUrl;
    public String Address;
    public String qrCode;
    public String SectionCode;
    public String SectionName;
    public String hospitalname;
    public String iconUrl;
    public String Telphone;
    public String hospitalCode;
    public String hospitalName;

}
