package com.welsadex.healthyhebei.bean;

//就诊卡 接口
public class BalanceBean {
    /**
     * The balance is kept as text. Callers parse it before comparing or adding.
     */
    public String Balance;
}
