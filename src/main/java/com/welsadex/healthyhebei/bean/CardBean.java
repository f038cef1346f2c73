/*
 * Serializable public-field record of a card number, its card type and a his id.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

//卡管理-查询就诊卡历史记录接口
public class CardBean implements Serializable {
    public String CardNo;
    public String CardType;
    public String HisId;
}
