/*
 * Another order detail shape. It shares most fields with OrderItemAccompanyDetailBean but adds
 * doctorTitle and drops phone, clientType and accompanyTime. The fields are copied, not inherited.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class OrderItemVideoDetailBean implements Serializable {
    public String hospitalName;
    public String doctorTitle;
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
    public String fee;
    public String orderSubject;
    public String type;
}
