/*
 * Doctor record with private fields and public getters and setters. It holds hospital, section,
 * rank, description, rest-time and specialty strings, plus id, no, tempcolumn and temprownumber.
 * Fields use capitalized names while the accessors use camelCase. Every value is a string that
 * stays null until it is set.
 */
package com.welsadex.healthyhebei.bean;

public class DoctorInfoBean {

    private String Description;
    private String DoctorCode;
    private String DoctorLevel;
    private String DoctorName;
    private String GoodAt;
    private String HospitalCode;
    private String HospitalName;

    private String OutOfTime;
    private String Part;
    private String SectionCode;
    private String SectionName;
    private String id;
    private String no;
    private String tempcolumn;

    /**
     * temprownumber is declared below its accessors, which Java allows because field order in a
     * class does not affect access from methods.
     */
    public String getTemprownumber() {
        return temprownumber;
    }

    public void setTemprownumber(String temprownumber) {
        this.temprownumber = temprownumber;
    }

    private String temprownumber;

    public String getTempcolumn() {
        return tempcolumn;
    }

    public void setTempcolumn(String tempcolumn) {
        this.tempcolumn = tempcolumn;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        // The assignment works without this. only because the parameter differs from the field in
        // case; renaming the parameter to DoctorCode would make it assign to itself and leave the
        // field null.
        DoctorCode = doctorCode;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getPart() {
        return Part;
    }

    public void setPart(String part) {
        Part = part;
    }

    public String getSectionCode() {
        return SectionCode;
    }

    public void setSectionCode(String sectionCode) {
        SectionCode = sectionCode;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorLevel() {
        return DoctorLevel;
    }

    public void setDoctorLevel(String doctorLevel) {
        DoctorLevel = doctorLevel;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getOutOfTime() {
        return OutOfTime;
    }

    public void setOutOfTime(String outOfTime) {
        OutOfTime = outOfTime;
    }

    public String getGoodAt() {
        return GoodAt;
    }

    public void setGoodAt(String goodAt) {
        GoodAt = goodAt;
    }
}
