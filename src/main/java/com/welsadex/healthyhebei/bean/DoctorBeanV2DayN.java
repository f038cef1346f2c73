/*
 * Booking data for one doctor on one source date, as private fields with plain getters and
 * setters. Doctor, section and hospital branch names sit beside their codes. Fee, remaining count,
 * specialist marker and the full and stopped flags are all kept as text, so callers must parse or
 * compare strings themselves. No field has a default, so each getter returns null until its setter
 * runs.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class DoctorBeanV2DayN implements Serializable {
    private String doctorCode;
    private String doctorName;
    private String sectionCode;
    private String sectionName;
    private String hospitalBranchCode;
    private String hospitalBranchName;

    /**
     * Specialist marker stored as text, not as a boolean like IsSpecialist in DoctorBeanV2.
     */
    private String isSpecialist;
    private String fee;//400
    private String technicalTitle;//技术职称
    /**
     * Kept as a string, so convert it before comparing it with a number.
     */
    private String remainNum;//剩余数量
    /**
     * typeName below holds the matching readable name for this code.
     */
    private String typeCod;//挂号类型
    private String typeName;//类型名字

    private String goodAt;//擅长
    private String introduction;//没有
    private String pictureUrl;//没有
    private String showOrder;//没有

    /**
     * No format is enforced here; the value is stored exactly as given.
     */
    private String sourceDate;
    /**
     * Both this flag and isStop are strings, so the wording that means true depends on whoever
     * sets them.
     */
    private String isFull;//是否满额
    private String isStop;//是否停诊

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getHospitalBranchCode() {
        return hospitalBranchCode;
    }

    public void setHospitalBranchCode(String hospitalBranchCode) {
        this.hospitalBranchCode = hospitalBranchCode;
    }

    public String getHospitalBranchName() {
        return hospitalBranchName;
    }

    public void setHospitalBranchName(String hospitalBranchName) {
        this.hospitalBranchName = hospitalBranchName;
    }

    /**
     * Returns the raw text; no conversion to boolean happens here.
     */
    public String getIsSpecialist() {
        return isSpecialist;
    }

    public void setIsSpecialist(String isSpecialist) {
        this.isSpecialist = isSpecialist;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTechnicalTitle() {
        return technicalTitle;
    }

    public void setTechnicalTitle(String technicalTitle) {
        this.technicalTitle = technicalTitle;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getTypeCod() {
        return typeCod;
    }

    public void setTypeCod(String typeCod) {
        this.typeCod = typeCod;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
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

}
