/*
 * Holds one patient's ids, card, phone, identity, hospital and binding data as public,
 * serializable fields.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class PatientBean implements Serializable { // 就诊人
    public int id;
    /**
     * patientID and cardNo default to "", not null. The other Strings start null, and isMale
     * starts at 0.
     */
    public String patientID = "";// 就诊人编号
    public String cardNo = ""; // 就诊卡号
    public String isDefault;// 是否为默认就诊人
    public String telphone;// 电话号

    public int userID;
    public String patientName;
    public String identityCardNo;//身份证
    public int isMale;
    public String cardType;
    public String hospitalCode;
    public String binding; //是否绑定


    public String hospitalName;
    public String birthday;
}
