package com.welsadex.healthyhebei.model;

import java.io.Serializable;

/**
 * What a recharge order is made from (web.recharge.createRechargeOrder). patientType "1" is a
 * visit-card recharge, which sends cardNum; "2" an inpatient prepayment, which sends
 * hospitalizedSerialNum. hisId is the patient's id in the hospital system.
 */
public class CardPayParams implements Serializable {
    public String patientId;
    public String patientName;
    public String patientType;
    public String rechargeTitle;//充值标题
    public String hisId;
    public String cardNum;//就诊卡号
    public String liveNumber;//住院号
    public String hospitalizedSerialNum;//住院序列号
    public String areaType;
    public String sourceType;
    public String payType;
    public String remark;
    public String clientType;
}
