/*
 * Carries one in-progress accompany service order as eight private String fields, reached only
 * through the matching getters and setters. No field has a default, so each stays null until it is
 * set. It implements Serializable with no declared serialVersionUID, so changing its fields
 * changes the derived one.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * 服务项模块 进行中订单
 */
public class ServiceItemInServicelBean implements Serializable {
    /**
     * Kept private, so outside code reaches these only through the accessors below, while
     * reflection-based mappers see the field names rather than the accessor names.
     */
    private String hospitalName;
    private String partName;
    private String accompanyTime;
    private String myServiceContent;
    private String telPhone;
    private String serviceName;
    private String accompanyFee;
    private String typeName;

    /**
     * Accessors pass values through unchanged, with no checks.
     */
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAccompanyFee() {
        return accompanyFee;
    }

    public void setAccompanyFee(String accompanyFee) {
        this.accompanyFee = accompanyFee;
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
}
