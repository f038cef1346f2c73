package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * The order made for an appointment (web.appointInfo.addAppointment): order number and fee to pay.
 */
public class RegPayBeanN implements Serializable {

    private String orderNo;
    private String payFee;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayFee() {
        return payFee;
    }
}
