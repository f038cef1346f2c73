/*
 * Holds one order's detail as read from the gateway, mostly as public string fields that screens
 * read directly; only createTime is private and reached through getters.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * Detail of one order (app.tAppointment.paidInfo|unpaidInfo), for escort ("1") and inquiry
 * ("inquiry_4", "inquiry_5") orders alike. payType is "1" Alipay, "2" WeChat, "3" UnionPay.
 */
public class OrderItemAccompanyDetailBeanN implements Serializable {

    public String hospitalName;
    public String sectionName;
    public String goodsName;
    public String orderState;
    public String orderNo;
    public String doctorName;
    public String doctorTitle;
    public String orderQuantity;
    public String userName;
    public String payType;
    public String serviceTime;
    public String phone;
    public String fee;
    public String type;
    public String accompanyTime;
    private String createTime;

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Reads the same createTime field as getCreateTime, so either name gives the identical value.
     */
    public String getCreatTime() {
        return createTime;
    }
}
