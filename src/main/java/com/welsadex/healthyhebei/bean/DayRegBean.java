/*
 * Serializable public-field record of a same-day registration, covering fees, card, patient, bill,
 * session and state details.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class DayRegBean implements Serializable {

    /**
     * Every fee and balance is a string, so comparing fees against the balance needs parsing
     * first.
     */
    public String HealthFee;
    public String AccountBalance;
    public String SelfFee;
    public String Payable;
    public String AccountToPay;
    public String IsNeedPay;
    public String CardNumber;
    public String CardType;
    public String IdCard;
    public String PatientHisId;
    public String BillNumber;
    public String PreferentialFee;
    public String HospitalId;
    public String Date;
    public String AmOrPm;
    public String OrderNum;
    public String RegisterNumber;
    public String PhoneNumber;
    public String Name;
    /**
     * RegisterState and PaymentState are separate free-text states, and nothing here keeps them in
     * step.
     */
    public String RegisterState;
    public String PaymentState;
    public String PayType;
    public String RegisterFee;
    public String CreateTime;
}
