/*
 * Holds one doctor's slot entry with fee, date, half-day and codes. It is not serializable.
 */
package com.welsadex.healthyhebei.bean;

public class RegBean {
	public String Fee; 
	public String DoctorId;
	public String DoctorName;
	public String IsSpecialist;
	public String ShowOrder;//显示：1或0，1是可挂号，
	public String sourceDate; 
	public String AmOrPm;
	public String SectionId;
	public String HospitalBranchCode;
	public String HospitalCode;
	/**
	 * PictureUrl, IsFull and Introduction start as empty strings, not null, while every other
	 * field starts null.
	 */
	public String PictureUrl = "";
	public String IsFull = "";    //是否售完（Y售完）
	public String Introduction= "";
 }
