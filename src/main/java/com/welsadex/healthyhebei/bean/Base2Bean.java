/*
 * Public-field record of ordering rules; each flag and count, such as the days that can be
 * ordered, is kept as a string.
 */
package com.welsadex.healthyhebei.bean;

/**
 * 医院信息中的一些接口规则
 */
public class Base2Bean  {

    public String CanOrderNoRegister;
    public String OrderBeginTime;
    public String IsNecessaryIdCard;
    public String HasBeginTime;
    public String DaysCanOrder;
    public String CanOrderToday;


}
