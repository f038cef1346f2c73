/*
 * Serializable holder for one patient's default visit card, filled by PatientCardModel and passed
 * to its callback and balance query.
 */
package com.welsadex.healthyhebei.model;

import java.io.Serializable;

/**
 * 就诊卡实体类
 */
public class GetCardInfoModelBean implements Serializable {
    public String patientId;
    public String patientNameStr;//就诊人姓名
    public String sex;//性别
    public String cardNo;//卡号
    public String cardType;//卡类型
    public String hisId;//卡hisId
    public String personCode;
    public boolean canBindCard;
}
