package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * Dates, fees and flags are all Strings, with no format fixed here. No serialVersionUID is
 * declared, so adding or removing a field changes the computed one and breaks reading older
 * serialized copies.
 */
public class MyReg2Bean implements Serializable
{
	public String	    Date  ;//    就诊日期
	public String	    AmOrPm  ;//    上(下)午
	public String	    RegisterState  ;//    状态
	public String	    RegisterFee  ;//    挂号费
	public String	    Payable  ;//    应缴金额
	public String	    DoctorId  ;//    医生id
	public String	    DepartmentName  ;//    科室名称
	public String	    HospitalId  ;//    院区id
	public String	    PhoneNumber  ;//    电话号码
	public String	    CardType  ;//    就诊卡类型
	public String	    Name  ;//    名称
	public String	    DoctorName  ;//    医生名称
	public String	    CertificateNo  ;//    证件号码
	public String	    DepartmentId  ;//    科室id
	public String	    RegisterNumber  ;//    流水号
	public String	    PaymentState  ;//    支付状态
	public String	    IsNeedPay  ;//    是否需要支付
	public String	    BeginTime  ;//开始时间
	public String       CreateTime  ;//创建时间
	public String	    CardNumber  ;//就诊卡号
	public String	    IdCard  ;//就诊卡
	public String	    PayType  ;//支付类型
}
