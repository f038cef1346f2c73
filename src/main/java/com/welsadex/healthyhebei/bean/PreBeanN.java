/*
 * Holds a prepayment's trade number, fee and time as strings, read through getters only; no field
 * is parsed or formatted here.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One inpatient prepayment (app.costlist.hospitalizedRechargeRecord).
 */
public class PreBeanN implements Serializable {

    private String tradeNo;
    private String orderFee;
    private String orderTime;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
