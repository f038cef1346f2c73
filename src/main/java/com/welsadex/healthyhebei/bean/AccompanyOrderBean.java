/*
 * Serializable order record whose public String fields are read and written directly, with no
 * accessors, validation or conversion.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

//陪护服务-服务列表-陪护预约订单
public class AccompanyOrderBean implements Serializable{

    public String ID;
    public String HospitalName;
    public String accompanyType;
    public String remarks;
    public String NurseName;
    public String Sex;
    /**
     * 订单编号
     */
    public String accompanyNo;
    public String order_state;
    public String patientname;
    public String phone;
    public String PicUrl;
    public String temprownumber;
    public String hospitalcode;
    public String creatTime;
    public String tempcolumn;
    public String patientid;
    public String no;
    public String order_time;

    /**
     * Separate from accompanyNo and no; the order-like identifiers are independent fields, and
     * nothing here keeps them consistent.
     */
    public String order_no;//订单号
    public String accompanyTime;
    public String accompanyFee;
    public String judgeType;
    public String avgScore;
}
