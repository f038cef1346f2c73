/*
 * Holds the payment signing values returned for one order, as Strings.
 */
package com.welsadex.healthyhebei.bean;

/**
 * 微信支付接口bean
 */
public class WeChatBean {
    public String orderNo;
    public String prepayid;
    public String paySign;
    public String timeStamp;
    public String nonceStr;
}
