/*
 * Holds a verification code exchange, with mobile, code, time and messages kept as text.
 */
package com.welsadex.healthyhebei.bean;

public class VerificationCodeBean {
    public String mobile;
    public String code;
    public String time;
    public String message;
    public String content;
}
