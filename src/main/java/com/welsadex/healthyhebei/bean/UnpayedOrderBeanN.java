/*
 * Holds one unpaid order row as thirteen private strings, each read through a getter. Compared
 * with PayedOrderBeanN it adds order number, patient name, phone and accompany time, and it hides
 * every field behind a getter instead of public fields.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One unpaid order (app.tAppointment.findUnpaid). Same row shape as PayedOrderBeanN, plus what the
 * payment screen needs to continue paying an escort order.
 */
public class UnpayedOrderBeanN implements Serializable {

    private String id;
    private String orderNo;
    private String orderType;
    private String orderState;
    private String nurseName;
    private String img;
    private String doctorTitle;
    private String fee;
    private String hospitalName;
    private String type;
    private String patientName;
    private String phone;
    private String accompanyTime;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderState() {
        return orderState;
    }

    /**
     * orderState is the only field with a setter, so the state can change on an object already
     * held while every other field stays as parsed.
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getImg() {
        return img;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getFee() {
        return fee;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getType() {
        return type;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccompanyTime() {
        return accompanyTime;
    }
}
