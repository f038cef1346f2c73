package com.welsadex.healthyhebei.bean;

public class CityBean {


    /**
     * id : 1
     * provinceID : 1
     * cityName : 石家庄
     * areaNo : 0311
     */

    public int id;
    public int provinceID;
    public String cityName;
    /**
     * areaNo is text so a leading zero survives. 0311 as an int would become 311.
     */
    public String areaNo;

}
