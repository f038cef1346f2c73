/*
 * Holds one doctor's bookable entry for a section as Strings: codes, name, fee, title, picture,
 * introduction, and the full, stop and specialist flags. Each field is public and also has a
 * getter and setter, so direct access and bean-style access read and write the same value. Nothing
 * is validated on set.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class RegBeanN implements Serializable {
    public String doctorCode;
    public String doctorName;
    /**
     * fee is text; parse it first, for example with new BigDecimal("10.00"), before adding or
     * comparing amounts.
     */
    public String fee;
    public String goodAt;
    public String hospitalBranchCode;
    public String introduction;
    /**
     * isFull and isStop start null, so put the literal first in equals, as in "X".equals(isFull),
     * to avoid a NullPointerException.
     */
    public String isFull;
    public String isStop;
    public String pictureUrl;
    public String sectionCode;
    /**
     * sourceDate is unparsed text, so any date logic must parse it with a matching pattern.
     */
    public String sourceDate;
    public String technicalTitle;
    public String typeName;
    public String isSpecialist;//	Y为专家号

    /**
     * Getters return the field as stored, which may be null.
     */
    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        // Setters assign the value as given, so a null or blank string replaces any earlier value.
        this.doctorCode = doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getHospitalBranchCode() {
        return hospitalBranchCode;
    }

    public void setHospitalBranchCode(String hospitalBranchCode) {
        this.hospitalBranchCode = hospitalBranchCode;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsFull() {
        return isFull;
    }

    public void setIsFull(String isFull) {
        this.isFull = isFull;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }

    public String getTechnicalTitle() {
        return technicalTitle;
    }

    public void setTechnicalTitle(String technicalTitle) {
        this.technicalTitle = technicalTitle;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIsSpecialist() {
        return isSpecialist;
    }

    public void setIsSpecialist(String isSpecialist) {
        this.isSpecialist = isSpecialist;
    }
}
