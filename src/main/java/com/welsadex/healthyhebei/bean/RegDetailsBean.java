/*
 * Holds one schedule slot of a doctor: sequence numbers, fees, remaining and total counts, and
 * start and end times, all as text.
 */
package com.welsadex.healthyhebei.bean;

public class RegDetailsBean {
	public String sourceDate;
	public String DoctorId;
	public String SequenceNo;
	public String DoctorName;
	public String week;
	public String SectionId;
	public String ServiceFee;
	public String SequenceNum;
	public String IdNumberFromHospital;
	public String PayFee;
	public String TotalCost;
	public String OtherFee;
	public String startTime; 
	public String AmOrPm;
	public String remainNum;
	public String TotalNum;
	public String endTime;  	
}
