/*
 * Holds hospital values plus a city id and name as public serializable Strings. Some field names
 * start with a capital and cityName does not, so lookups by field name must match each case
 * exactly.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryHpBean implements Serializable {

    public String HospitalCode;
    public String HospitalName;
    public String HospitalLevel;
    public String IconUrl;
    public String CityID;
    public String cityName;

}
