/*
 * Collects the fields of one accompany order as private strings, each with a setter but only some
 * with a getter. Hospital code, client type, user id, subject, sex and age are written here but
 * read by no getter in this class, so they travel on only inside the serialized object.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * An accompany order as the apply screen fills it in. It travels to OrderPaymentActivity as the
 * "savaAccompanyOrderBean" extra; the payment screen shows type, fee, time, patient and phone.
 */
public class SavaAccompanyOrderBean implements Serializable {

    private String hospitalcode;
    private String clienttype;
    private String patientid;
    private String userid;
    private String patientname;
    private String order_subject;
    private String sex;
    private String age;
    private String phone;
    /**
     * isAppoint, accompanyType and accompanyTime are plain strings, so any value the apply screen
     * sets passes through with no check here.
     */
    private String isAppoint;
    private String accompanyType;
    private String accompanyTime;
    /**
     * The fee stays a string and its setter stores it as given, with no parsing or rounding, so a
     * fee such as "99.00" keeps its exact text.
     */
    private String order_fee;

    public String getHospitalcode() {
        return hospitalcode;
    }

    public void setHospitalcode(String hospitalcode) {
        this.hospitalcode = hospitalcode;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    /**
     * Underscored names such as order_subject and order_fee are kept as written, and their setters
     * and getter follow the same spelling.
     */
    public void setOrder_subject(String order_subject) {
        this.order_subject = order_subject;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(String isAppoint) {
        this.isAppoint = isAppoint;
    }

    public String getAccompanyType() {
        return accompanyType;
    }

    public void setAccompanyType(String accompanyType) {
        this.accompanyType = accompanyType;
    }

    public String getAccompanyTime() {
        return accompanyTime;
    }

    public void setAccompanyTime(String accompanyTime) {
        this.accompanyTime = accompanyTime;
    }

    public String getOrder_fee() {
        return order_fee;
    }

    public void setOrder_fee(String order_fee) {
        this.order_fee = order_fee;
    }
}
