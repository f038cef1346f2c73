/*
 * Holds an order detail with extra fields: service time, phone, fee, subject, type, client type
 * and accompanyTime. It repeats the OrderDetailBean fields instead of inheriting them, so a field
 * added to one class does not appear in the other.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class OrderItemAccompanyDetailBean implements Serializable {
    public String hospitalName;
    public String sectionName;
    public String goodsName;
    public String orderState;
    public String orderNo;
    public String doctorName;
    public String creatTime;
    public String orderQuantity;
    public String tradeFee;
    public String userName;
    public String payType;
    public String serviceTime;
    public String phone;
    public String fee;
    public String orderSubject;
    public String type;
    public String clientType;
    public String accompanyTime;
}
