/*
 * Public-field hospital record holding names, code, contact, location and display text for the
 * service list.
 */
package com.welsadex.healthyhebei.bean;

//陪护服务-首页-服务列表
public class AccompanySelectHospitalBean {

    public String ID;
    /**
     * Latitude and longitude are strings, so they must be parsed before any numeric or map use.
     */
    public String latitude;
    public String KindlyReminder;
    public String dateofFoundation;
    public String web;
    public String simpleName;
    public String hospitalName;
    public String telphone;
    /**
     * The only boolean field; when not set it defaults to false.
     */
    public boolean isStop;
    public String hospitalCode;
    public String showOrder;
    public String address;
    public String longitude;
    public String lastUpdate;
    public String iconUrl;
    public String description;
    public String ridingRoute;
    public String helpNote;
}
