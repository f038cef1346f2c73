/*
 * Plain public-field record pairing hospital and build codes with floor fields, plus an isOnClick
 * flag that starts false.
 */
package com.welsadex.healthyhebei.bean;

public class FloorCodeBean {
    public String HospitalCode;
    public String BuildName;
    public String BuildCode;
    public String floorDesc;
    public String floorDescType;
    public String floorName;
    public String floorCode;
    public boolean isOnClick = false;
}
