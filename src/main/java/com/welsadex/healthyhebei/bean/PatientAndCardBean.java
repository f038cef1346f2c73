/*
 * Pairs a patient string with that patient's card list for serialization.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientAndCardBean implements Serializable {
    public String patientStr; //只包含就诊人信息  cardList字段为空
    /**
     * Starts as an empty list rather than null, so callers can add cards right away unless the
     * field is reassigned.
     */
    public List<CardBean> cardList = new ArrayList<>();// 就诊人卡列表
}
