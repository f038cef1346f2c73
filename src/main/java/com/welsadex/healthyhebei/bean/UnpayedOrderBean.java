/*
 * Serializable record for one unpaid order row in which fee, state, times and row or column
 * positions are all Strings, so sorting or totals need parsing by the caller, and any field may be
 * null.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class UnpayedOrderBean implements Serializable{
    public String creatTime;
    public String orderType;
    public String HospitalName;
    public String orderState;
    public String name;
    public String img;
    public String phone;
    public String doctorTitle;
    public String accompanyTime;
    public String type;
    public String orderTypeName;
    public String fee;
    public String orderNo;
    public String patientName;
    public String temprownumber;
    public String tempcolumn;
    public String id;
}
