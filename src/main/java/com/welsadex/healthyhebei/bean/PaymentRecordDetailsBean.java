package com.welsadex.healthyhebei.bean;

/**
 * Carries the same data as PaymentRecordDetailsBeanN, but with public capitalised fields and no
 * clinicalItemName. Nothing here converts values between the two.
 */
public class PaymentRecordDetailsBean {
    public String ParentName;
    public String ClinicalItemCode; //医技组接口
    public String ItemCode; //收费项目代码
    public String ItemUnitPrice; //收费项目单价
    public String ItemStatus; //项目状态（0：已付费 1：已退费 ） ，
    public String ParentCode; //父组号 代码 ,
    public String ReceiptNum; //单据号,
    public String DetailCode; //收费处方号 代码 ,
    public String ItemName; //收费项目名称 ,
    public String ItemCosts; //收费项目费用 ,
    public String PrescriptionNum; //处方号或医嘱号,
    public String ItemSpec; //收费项目规格 ,
    public String ItemCount; //项目数量
    public String ChargeTime; //收费时间 yyyy-MM-dd HH:mm:ss
}
