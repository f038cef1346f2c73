/*
 * Carries one completed service order as Strings, with both accompany fields and doctor inquiry
 * fields. Every field is public and also has a getter and setter, so callers may use either, and
 * neither path checks or converts values. It implements Serializable with no serialVersionUID, so
 * the JVM derives one from the class shape, and adding or removing a member makes earlier
 * serialized copies unreadable.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * 服务项模块 已完成订单GSON
 */
public class ServiceItemFinishedlBean implements Serializable {
    /**
     * Amounts stay as text, so a caller that adds or compares fees must parse them and handle null
     * or non-numeric values itself.
     */
    public String accompanyFee;//金额
    public String accompanyTime;//服务时才
    public String partName;//部位
    public String telPhone;//电话
    public String myServiceContent;//我的要求
    public String serviceName;//患者姓名
    public String typeName;//就诊方式（陪诊服务）
    public String hospitalName;//医院名称
    public String doctorName;//医生名称
    public String doctorTitle;//医生职称
    public String sectionName;//科室
    /**
     * This second amount field is separate from accompanyFee, and nothing here keeps the two in
     * step, so each holds only what was set on it.
     */
    public String inquiryFee;//金额
    public String serviceTime;//服务时间
    public String iconUrl;
    /**
     * Held as an opaque string, since this class defines no states or allowed values.
     */
    public String inquiryState;
    public String orderNo;

    /**
     * These two doctor identifiers are independent fields, and no link between them is enforced.
     */
    public String doctorUserId;
    public String doctorCode;

    /**
     * Getters return the field as stored and setters store the argument as given, null included,
     * with no trimming, parsing or validation on either side.
     */
    public String getAccompanyFee() {
        return accompanyFee;
    }

    public void setAccompanyFee(String accompanyFee) {
        this.accompanyFee = accompanyFee;
    }

    public String getAccompanyTime() {
        return accompanyTime;
    }

    public void setAccompanyTime(String accompanyTime) {
        this.accompanyTime = accompanyTime;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getMyServiceContent() {
        return myServiceContent;
    }

    public void setMyServiceContent(String myServiceContent) {
        this.myServiceContent = myServiceContent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getInquiryState() {
        return inquiryState;
    }

    public void setInquiryState(String inquiryState) {
        this.inquiryState = inquiryState;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getInquiryFee() {
        return inquiryFee;
    }

    public void setInquiryFee(String inquiryFee) {
        this.inquiryFee = inquiryFee;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }
}
