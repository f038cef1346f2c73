/*
 * Holds one order's detail view, from hospital and doctor to state, quantity, fee, user and
 * payment type, as Strings. Note the spelling creatTime, which must match exactly.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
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
}
