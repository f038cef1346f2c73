/*
 * Holds one set of feature switches and booking settings as a mutable, serializable value object
 * that has no logic beyond plain getters and setters. Most switches are int fields, where the
 * inline notes use 0 for off and 1 for on; the rest are booleans; the time and card-type settings
 * are kept as unparsed strings. Nothing is validated or derived: every setter stores its argument
 * as given, and fields never set keep the Java defaults of 0, false or null. Each switch is read
 * on its own, so the accessors need no call order.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the runtime derives one from the
 * class's members; adding, removing or renaming a field changes it, and instances serialized
 * earlier then fail to deserialize.
 */
public class ExtendBean implements Serializable {

    /**
     * IsAddCard  true表示可以 false 不可以
     * IsCheckCard  true表示支持验证卡号 false 不支持
     *
     * IsAddHospitalizedOnlyNum   true表示可以 false 不可以
     * isHospitalizedOnlyNumCheck    true表示要从医院那验证住院号  false不需要
     * HospInfoByHospOnlyNum    true表示获取患者住院信息接口参数用平台的住院唯一号  false用平台的用户Id
     *HospInfoByPatientInfo   true表示使用平台预交接口时，参数pid传his的id  false 传平台的用户Id
     *
     * CanFirstRechargeToHospitalization  true 表示可以把充值信息改成his中叫住院押金的信息
     * isSupportDayAppointPay    true表示预约挂号时，当日号源支持支付  false表示不需要支付
     * isSupportAppointPay    true表示预约挂号时，非当日号源支持支付  false表示不需要支付
     */

    private int attentionNo;
    /**
     * Like the other int switches, this is a plain int: callers must compare it against a number,
     * and nothing here limits it to 0 or 1 or rejects a negative value.
     */
    private int isAppoint;
    private int isDayGuahao;//是否支持预约挂号当日取号，0不支持，1支持
    /**
     * The three report switches are separate fields, and setting one changes nothing in the
     * others.
     */
    private int isReportLis;
    private int isReportPacs;
    private int isReportTijian;
    private int isMzCall;

    private int isMzRecharge;
    private int isMzPay;
    /**
     * The spellings isMzPayPecord and, below, isZyRechaege are repeated exactly in their getters
     * and setters, so any code that maps values by property name has to use these same spellings.
     */
    private int isMzPayPecord;
    private int isMzLeftmoney;
    private int isMzRechargeRecord;
    private int isMzMedicineCall;

    private int isZyRechaege;
    private int isZyRechargeRecord;
    private int isZyLeftMoney;
    private int isZyEveryDayRecord;
    private int isZyHistoryRecord;

    private int isHealthyInsure;
    private int isFile;
    /**
     * Each payment channel has its own switch and nothing here makes them exclusive, so any
     * combination, including none, can be switched on at once.
     */
    private int aliPay;
    private int wexinPay;
    private int unionPay;
    private int isWait;
    private int isTencentWechat;

    private int isShowRegNo; //是否需要显示就诊序号 0不需要 1需要
    /**
     * Kept as unparsed text with no enforced format; it stays null until set, so readers must
     * allow for null.
     */
    private String inquiryRefundTime;

    private int cardPay;//是否需要支持就诊卡支付 0不需要 1需要
    private int isInquiry; //是否需要支持问诊 0不需要 1需要

    private int isInternetHospital;//是否支持互联网复诊 0不需要 1需要
    private int isOpenInternetHospital;//是否支持互联网医院挂号  0不需要 1需要
    /**
     * An instance whose value was never set reports 0, not the -1 the note describes, so a missing
     * value and a real position of 0 look the same to callers.
     */
    private int internetHospitalShowOrder;//互联网医院在导航中的顺序，-1意义重复或不存在

    /**
     * Held as one string that this class never splits or checks, so how several card types are
     * encoded in it is settled only by whatever writes and reads it.
     */
    private String supportCardTypes;//	支持的就诊卡种类，影响在支付时候，是否可以直接选着就诊卡

    /**
     * A value never set stays 0, and the setter accepts any int, negative ones included, without a
     * check.
     */
    private int daysCanOrder;//可预约日期天数，比如3，表示可以预约3天
    private String orderBegintime;//每天何时开始预约，如：8:00
    /**
     * Because this boolean has no is prefix in its name, its getter takes the standard form
     * isCanOrderNoRegister; it reads false until set.
     */
    private boolean canOrderNoRegister;
    private String cancelDeadline;//可以取消预约的截止时间点，每天的，如：17点

    /**
     * Stored verbatim like orderBegintime and cancelDeadline; this class never parses any of the
     * three into a time, so their format is fixed only by whatever fills them.
     */
    private String orderDeadline;//预约截止时间点【每天】

    private boolean fridayCanAppointmentMonday;

    private boolean isAddCard; //是否开启添加就诊卡
    /**
     * isCardCheck and isCheckCard are separate fields with separate accessors: setting one leaves
     * the other unchanged, so code that reads one never sees a value written through the other.
     */
    private boolean isCardCheck; //是否验证就诊卡卡号
    private boolean isCheckCard; //是否支持验证卡号
    private boolean isAddHospitalizedOnlyNum;//是否开启添加住院唯一码
    private boolean isHospitalizedOnlyNumCheck;//是否验证住院唯一码
    private boolean hospInfoByHospOnlyNum;//获取住院信息接口，传住院唯一号还是传his的id
    private boolean hospInfoByPatientInfo;//预交金接口，传his的id还是平台的id
    /**
     * This class holds only the flag and no recharge count, so the zero-recharge condition in the
     * note cannot be evaluated from this object alone.
     */
    private boolean canFirstRechargeToHospitalization;//当用户第一次充值时，可把充值信息记录为his中的：住院押金，如果此值为true且充值次数为0时，会提示用户充值信息为his中的住院押金
    private boolean isSupportDayAppointPay;//预约挂号是否支持当日号源支付
    /**
     * The same-day and other-day payment switches are independent; turning one on does not turn on
     * the other.
     */
    private boolean isSupportAppointPay;//预约挂号是否支持非当日号源支付

    public int getAttentionNo() {
        return attentionNo;
    }

    public void setAttentionNo(int attentionNo) {
        this.attentionNo = attentionNo;
    }

    public int getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }

    public int getIsDayGuahao() {
        return isDayGuahao;
    }

    public void setIsDayGuahao(int isDayGuahao) {
        this.isDayGuahao = isDayGuahao;
    }

    public int getIsReportLis() {
        return isReportLis;
    }

    public void setIsReportLis(int isReportLis) {
        this.isReportLis = isReportLis;
    }

    public int getIsReportPacs() {
        return isReportPacs;
    }

    public void setIsReportPacs(int isReportPacs) {
        this.isReportPacs = isReportPacs;
    }

    public int getIsReportTijian() {
        return isReportTijian;
    }

    public void setIsReportTijian(int isReportTijian) {
        this.isReportTijian = isReportTijian;
    }

    public int getIsMzCall() {
        return isMzCall;
    }

    public void setIsMzCall(int isMzCall) {
        this.isMzCall = isMzCall;
    }

    public int getIsMzRecharge() {
        return isMzRecharge;
    }

    public void setIsMzRecharge(int isMzRecharge) {
        this.isMzRecharge = isMzRecharge;
    }

    public int getIsMzPay() {
        return isMzPay;
    }

    public void setIsMzPay(int isMzPay) {
        this.isMzPay = isMzPay;
    }

    public int getIsMzPayPecord() {
        return isMzPayPecord;
    }

    public void setIsMzPayPecord(int isMzPayPecord) {
        this.isMzPayPecord = isMzPayPecord;
    }

    public int getIsMzLeftmoney() {
        return isMzLeftmoney;
    }

    public void setIsMzLeftmoney(int isMzLeftmoney) {
        this.isMzLeftmoney = isMzLeftmoney;
    }

    public int getIsMzRechargeRecord() {
        return isMzRechargeRecord;
    }

    public void setIsMzRechargeRecord(int isMzRechargeRecord) {
        this.isMzRechargeRecord = isMzRechargeRecord;
    }

    public int getIsMzMedicineCall() {
        return isMzMedicineCall;
    }

    public void setIsMzMedicineCall(int isMzMedicineCall) {
        this.isMzMedicineCall = isMzMedicineCall;
    }

    public int getIsZyRechaege() {
        return isZyRechaege;
    }

    public void setIsZyRechaege(int isZyRechaege) {
        this.isZyRechaege = isZyRechaege;
    }

    public int getIsZyRechargeRecord() {
        return isZyRechargeRecord;
    }

    public void setIsZyRechargeRecord(int isZyRechargeRecord) {
        this.isZyRechargeRecord = isZyRechargeRecord;
    }

    public int getIsZyLeftMoney() {
        return isZyLeftMoney;
    }

    public void setIsZyLeftMoney(int isZyLeftMoney) {
        this.isZyLeftMoney = isZyLeftMoney;
    }

    public int getIsZyEveryDayRecord() {
        return isZyEveryDayRecord;
    }

    public void setIsZyEveryDayRecord(int isZyEveryDayRecord) {
        this.isZyEveryDayRecord = isZyEveryDayRecord;
    }

    public int getIsZyHistoryRecord() {
        return isZyHistoryRecord;
    }

    public void setIsZyHistoryRecord(int isZyHistoryRecord) {
        this.isZyHistoryRecord = isZyHistoryRecord;
    }

    public int getIsHealthyInsure() {
        return isHealthyInsure;
    }

    public void setIsHealthyInsure(int isHealthyInsure) {
        this.isHealthyInsure = isHealthyInsure;
    }

    public int getIsFile() {
        return isFile;
    }

    public void setIsFile(int isFile) {
        this.isFile = isFile;
    }

    public int getAliPay() {
        return aliPay;
    }

    public void setAliPay(int aliPay) {
        this.aliPay = aliPay;
    }

    public int getWexinPay() {
        return wexinPay;
    }

    public void setWexinPay(int wexinPay) {
        this.wexinPay = wexinPay;
    }

    public int getUnionPay() {
        return unionPay;
    }

    public void setUnionPay(int unionPay) {
        this.unionPay = unionPay;
    }

    public int getIsWait() {
        return isWait;
    }

    public void setIsWait(int isWait) {
        this.isWait = isWait;
    }

    public int getIsTencentWechat() {
        return isTencentWechat;
    }

    public void setIsTencentWechat(int isTencentWechat) {
        this.isTencentWechat = isTencentWechat;
    }

    public int getIsShowRegNo() {
        return isShowRegNo;
    }

    public void setIsShowRegNo(int isShowRegNo) {
        this.isShowRegNo = isShowRegNo;
    }

    public String getInquiryRefundTime() {
        return inquiryRefundTime;
    }

    public void setInquiryRefundTime(String inquiryRefundTime) {
        this.inquiryRefundTime = inquiryRefundTime;
    }

    public int getCardPay() {
        return cardPay;
    }

    public void setCardPay(int cardPay) {
        this.cardPay = cardPay;
    }

    public int getIsInquiry() {
        return isInquiry;
    }

    public void setIsInquiry(int isInquiry) {
        this.isInquiry = isInquiry;
    }

    public int getIsInternetHospital() {
        return isInternetHospital;
    }

    public void setIsInternetHospital(int isInternetHospital) {
        this.isInternetHospital = isInternetHospital;
    }

    public int getIsOpenInternetHospital() {
        return isOpenInternetHospital;
    }

    public void setIsOpenInternetHospital(int isOpenInternetHospital) {
        this.isOpenInternetHospital = isOpenInternetHospital;
    }

    /**
     * Returns the stored int unchanged and makes no check, so treating -1 as a sentinel is left to
     * the caller.
     */
    public int getInternetHospitalShowOrder() {
        return internetHospitalShowOrder;
    }

    public void setInternetHospitalShowOrder(int internetHospitalShowOrder) {
        this.internetHospitalShowOrder = internetHospitalShowOrder;
    }

    public String getSupportCardTypes() {
        return supportCardTypes;
    }

    public void setSupportCardTypes(String supportCardTypes) {
        this.supportCardTypes = supportCardTypes;
    }

    public int getDaysCanOrder() {
        return daysCanOrder;
    }

    public void setDaysCanOrder(int daysCanOrder) {
        this.daysCanOrder = daysCanOrder;
    }

    public String getOrderBegintime() {
        return orderBegintime;
    }

    public void setOrderBegintime(String orderBegintime) {
        this.orderBegintime = orderBegintime;
    }

    public boolean isCanOrderNoRegister() {
        return canOrderNoRegister;
    }

    public void setCanOrderNoRegister(boolean canOrderNoRegister) {
        this.canOrderNoRegister = canOrderNoRegister;
    }

    public String getCancelDeadline() {
        return cancelDeadline;
    }

    public void setCancelDeadline(String cancelDeadline) {
        this.cancelDeadline = cancelDeadline;
    }

    public String getOrderDeadline() {
        return orderDeadline;
    }

    public void setOrderDeadline(String orderDeadline) {
        this.orderDeadline = orderDeadline;
    }

    public boolean isFridayCanAppointmentMonday() {
        return fridayCanAppointmentMonday;
    }

    public void setFridayCanAppointmentMonday(boolean fridayCanAppointmentMonday) {
        this.fridayCanAppointmentMonday = fridayCanAppointmentMonday;
    }

    /**
     * The field name already begins with is, so its boolean getter becomes isIsAddCard; JavaBeans
     * introspection reads isIsAddCard with setIsAddCard as a property named isAddCard, and the
     * other isIs getters below follow the same pattern.
     */
    public boolean isIsAddCard() {
        return isAddCard;
    }

    public void setIsAddCard(boolean isAddCard) {
        this.isAddCard = isAddCard;
    }

    public boolean isIsCardCheck() {
        return isCardCheck;
    }

    public void setIsCardCheck(boolean isCardCheck) {
        this.isCardCheck = isCardCheck;
    }

    public boolean isIsCheckCard() {
        return isCheckCard;
    }

    public void setIsCheckCard(boolean isCheckCard) {
        this.isCheckCard = isCheckCard;
    }

    public boolean isIsAddHospitalizedOnlyNum() {
        return isAddHospitalizedOnlyNum;
    }

    public void setIsAddHospitalizedOnlyNum(boolean isAddHospitalizedOnlyNum) {
        this.isAddHospitalizedOnlyNum = isAddHospitalizedOnlyNum;
    }

    public boolean isIsHospitalizedOnlyNumCheck() {
        return isHospitalizedOnlyNumCheck;
    }

    public void setIsHospitalizedOnlyNumCheck(boolean isHospitalizedOnlyNumCheck) {
        this.isHospitalizedOnlyNumCheck = isHospitalizedOnlyNumCheck;
    }

    public boolean isHospInfoByHospOnlyNum() {
        return hospInfoByHospOnlyNum;
    }

    public void setHospInfoByHospOnlyNum(boolean hospInfoByHospOnlyNum) {
        this.hospInfoByHospOnlyNum = hospInfoByHospOnlyNum;
    }

    public boolean isHospInfoByPatientInfo() {
        return hospInfoByPatientInfo;
    }

    public void setHospInfoByPatientInfo(boolean hospInfoByPatientInfo) {
        this.hospInfoByPatientInfo = hospInfoByPatientInfo;
    }

    public boolean isCanFirstRechargeToHospitalization() {
        return canFirstRechargeToHospitalization;
    }

    public void setCanFirstRechargeToHospitalization(boolean canFirstRechargeToHospitalization) {
        this.canFirstRechargeToHospitalization = canFirstRechargeToHospitalization;
    }


    public boolean isIsSupportDayAppointPay() {
        return isSupportDayAppointPay;
    }

    public void setIsSupportDayAppointPay(boolean isSupportDayAppointPay) {
        this.isSupportDayAppointPay = isSupportDayAppointPay;
    }

    public boolean isIsSupportAppointPay() {
        return isSupportAppointPay;
    }

    public void setIsSupportAppointPay(boolean isSupportAppointPay) {
        this.isSupportAppointPay = isSupportAppointPay;
    }
}
