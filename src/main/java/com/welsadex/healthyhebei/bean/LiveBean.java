package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * Money fields such as Balance, UsedTotal and RechargeTotal are text and must be parsed before
 * summing. Adding or removing fields changes the default serialVersionUID.
 */
public class LiveBean implements Serializable
{
	public String UsedSelfTotal  ;//    自负
	public String DoctorName  ;//    主管医生
	public String MedicalRecords  ;//    病历号
	public String InHospitalTime  ;//    入院时间
	public String RechargeTotal  ;//    累计充值
	public String HospitalizedNumber  ;//    住院号
	public String WardsName  ;//    病区
	public String InWardsTime  ;//    入病区时间
	public String UsedTotal  ;//    累计花费
	public String HospitalizationState  ;//    住院状态
	public String Balance  ;//    余额
	public String HisId;//hisId
	public String HospitalName;//医院名称
	public String HospitalId;//医院id
}
