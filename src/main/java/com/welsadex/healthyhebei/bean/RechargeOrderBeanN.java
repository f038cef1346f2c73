/*
 * Holds the created recharge order's number and fee plus two time strings, orderTime and
 * creatDate, each returned unchanged by its own getter with no setters.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A recharge order (web.recharge.createRechargeOrder).
 */
public class RechargeOrderBeanN implements Serializable {

    private String orderNo;
    private String orderFee;
    private String orderTime;
    private String creatDate;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getCreatDate() {
        return creatDate;
    }
}
