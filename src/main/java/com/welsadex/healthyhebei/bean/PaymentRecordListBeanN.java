/*
 * Holds one payment row with receipt number, patient, time, pay type and two amounts, all kept as
 * strings and exposed only through getters.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One outpatient payment (app.costlist.payRecordList).
 */
public class PaymentRecordListBeanN implements Serializable {

    private String receiptNum;
    private String patientName;
    private String payTime;
    private String payType;
    /**
     * Cash amount and total amount are separate strings; nothing here parses, sums or compares
     * them.
     */
    private String cashAmount;
    private String totalAmount;

    public String getReceiptNum() {
        return receiptNum;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
