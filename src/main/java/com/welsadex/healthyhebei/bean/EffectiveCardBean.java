/*
 * Card holder profile held as public strings, including weight, height, gender code and birthday.
 */
package com.welsadex.healthyhebei.bean;

public class EffectiveCardBean {
    public String Name;
    public String IdCardNo;
    public String PhoneNo;
    public String Weight;
    public String Height;
    public String Gender;//性别1-男2-女
    public String HisId;
    public String Birthday;
}
