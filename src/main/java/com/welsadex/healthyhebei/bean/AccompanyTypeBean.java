/*
 * Public-field record of one service type, with price and show order kept as unparsed strings.
 */
package com.welsadex.healthyhebei.bean;

//陪护服务-首页-服务类型
public class AccompanyTypeBean {

    public String ID;
    public String TypeName;
    public String CreatTime;
    public String Describe;
    public String Price;
    public String LastUpdate;
    public String ShowOrder;
}
