/*
 * Holds a hospital's profile as private text fields with getters only. The values are passed on as
 * they came: RoutePlanDemo receives the whole object as an intent extra and parses the coordinate
 * texts itself.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A hospital's profile (app.baseHospitalInfo.getHospitalByHospitalCode); latitude and longitude
 * are text in bd09ll.
 */
public class Hospital2BeanN implements Serializable {

    private String hospitalCode;
    private String hospitalName;
    private String hospitalLevel;
    private String indexPicUrl;
    private String address;
    /**
     * Directions as free text, separate from the map coordinates below.
     */
    private String ridingRoute;
    /**
     * The phone number as text, kept under this spelling.
     */
    private String telphone;
    private String description;
    private String specialSection;
    /**
     * Empty or missing coordinates make RoutePlanDemo fall back to finding the hospital by name.
     * When present, the text must parse as a number.
     */
    private String latitude;
    private String longitude;

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public String getIndexPicUrl() {
        return indexPicUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getRidingRoute() {
        return ridingRoute;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getDescription() {
        return description;
    }

    public String getSpecialSection() {
        return specialSection;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
