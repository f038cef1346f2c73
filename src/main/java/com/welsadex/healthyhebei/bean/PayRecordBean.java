package com.welsadex.healthyhebei.bean;

/**
 * Amounts are text. TotalAmount is not computed from the other amounts here, so parse each one
 * separately.
 */
public class PayRecordBean {
    public String PayTime;
    public String InvoiceAmount; //发票金额
    public String CashAmount; //现金金额
    public String PayAmount;//窗口
    public String TotalAmount; //总金额合计
    public String PayStatus; //状态
    public String PayType;//支付类型
    public String ReceiptNum;//单据号
    public String InvoiceNum;//发票号
    public String PatientHisId;//就诊人id
    public String PatientName;//就诊人姓名
    public String BenefitAmount;//医院优惠金额
}
