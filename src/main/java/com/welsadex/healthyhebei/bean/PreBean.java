package com.welsadex.healthyhebei.bean;

public class PreBean
{
	public String Remark; //备注
	public String no; 
	public String trade_no; //流水号
	public String InputTime; //就诊时间
	public String order_fee; //订单金额
	public String DepositCode; //住院证号
	public String patientname;     //就诊人姓名
	public String PayType; //支付类型
	public String InvoicNum; //发票号
	/**
	 * DepositAmount and order_fee are separate text amounts. Nothing here makes them agree, so
	 * read the one that matches the use.
	 */
	public String DepositAmount; //金额
	public String order_time; //下单时间
	public String ID;   //ID
	public String order_no; //订单号
	public String Status; //状态：正常N，取消C,
	public String OperationType; //押金类型
	public String hospitalcode; //病区编号
	public String temprownumber;
	public String tempcolumn;

}
