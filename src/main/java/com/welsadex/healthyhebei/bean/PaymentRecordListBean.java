/*
 * Holds one payment record row with the same twelve field names as PayRecordBean. Amounts and
 * status stay Strings, so a status check compares text such as "0".
 */
package com.welsadex.healthyhebei.bean;

public class PaymentRecordListBean {
    public String PayTime ;//支付时间
    public String InvoiceAmount ;
    public String CashAmount ;
    public String PayAmount;
    public String TotalAmount ;
    public String PayStatus ;//支付状态0：成功， 1：退费
    public String PayType ;//支付类型
    public String ReceiptNum;//收据号
    public String InvoiceNum ;//发票号
    public String PatientHisId ;
    public String PatientName ;
    public String BenefitAmount ;
}
