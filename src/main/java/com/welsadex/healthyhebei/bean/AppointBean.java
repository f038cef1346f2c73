/*
 * Public-field appointment record that joins date, registration, card, hospital, department,
 * patient and payment details, which callers read and write directly.
 */
package com.welsadex.healthyhebei.bean;

public class AppointBean {


    public String AppointmentDate;//预约日期
    public String SerialNO;//挂号编号
    public String id;


    //预约信息
    public String CardNo;//卡号
    public String DoctorName;//医生名称
    /**
     * no, RegNo, SerialNO and OrderNum are separate fields, and nothing here links or checks them
     * against one another.
     */
    public String no;
    public String RegNo;



    /**
     * 医院code
     */
    public String HospitalCode;
    public String HospitalName;


    public String Phone;
    /**
     * 卡类型
     */
    public String CardType;
    public String IsShowRegNo;
    /**
     * 部门
     */
    public String DepartmentName;
    public String Type;
    public String IdentityNo;
    /**
     * The only boolean here, so an unset record reads false and a missing value looks the same as
     * no payment required.
     */
    public boolean MustPay;
    public String AppointmentState;
    public String BeginTime;

    public String UserId;//用户id
    /**
     * Amount is kept as text and must be parsed before any arithmetic or comparison.
     */
    public String PayFee;//支付金额
    public String HisPatientId;//his平台的病人id
    public String OrderNum;
    public String PatientName;//病人名字
    public String EndTime;
    public String payState;

    public String tempcolumn;
    public String temprownumber;
}
