/*
 * Holds one evaluation list entry as public serializable String fields with no methods.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryEvaListItemBean implements Serializable {

    public String order_no;

    public String doctorName;
    public String sender;
    public String doctorScore;
    public String judgeTime;


    /**
     * no, order_no and orderId are three distinct fields, and nothing here keeps them consistent.
     */
    public String no;
    public String receiver;
    public String judgeId;
    public String fixedJudge;
    public String order_time;
    public String judgeContents;
    public String orderId;
    public String typeName;
    public String tempcolumn;
    public String temprownumber;
    public String sectionName;
    public String inquiryType;

}
