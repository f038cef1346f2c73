package com.welsadex.healthyhebei.bean;

public class BranchBean {

    /**
     * HisId : 1
     * Name : test
     * Latitude : 30.1
     * Longitude : 30.2
     */

    public String HisId;
    public String Name;
    public String Latitude;
    public String Longitude;
}
