package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * The answer of app.accompany.saveAccompanyInfo: the number of the order just made, which the
 * payment screen pays.
 */
public class AccompanyMakeOrderBeanN implements Serializable {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
