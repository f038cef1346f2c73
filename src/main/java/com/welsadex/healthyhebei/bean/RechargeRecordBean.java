/*
 * Holds one recharge record row with order, patient, card, amounts, time and paging fields, all as
 * Strings and none of them required.
 */
package com.welsadex.healthyhebei.bean;

//我的充值记录
public class RechargeRecordBean
{
		public String no;
		public String trade_no;
		public String PatientName;
		public String PatientHisId;
		public String order_fee;
		public String CardNumber;
		/**
		 * patientname and PatientName are two distinct fields that differ only in case, so setting
		 * one leaves the other unchanged.
		 */
		public String patientname;
		public String RechargeType;//充值类型
		public String PayType;//支付类型
		public String PayTime;//时间
		public String PayMoney;//支付金额
		public String order_time;
		public String ID;
		public String OrderNumber;
		public String Balance;//余额
		public String TotalFee;//金额
		public String HospitalId;
		public String SerialNumber;//流水号
		public String ReceiptNumber;//收据号
		public String CreateTime;
		public String hospitalcode;
		/**
		 * temprownumber and tempcolumn are text and need parsing before any numeric use.
		 */
		public String temprownumber;
		public String tempcolumn;

}
