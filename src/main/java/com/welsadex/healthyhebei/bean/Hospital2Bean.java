/*
 * Holds one hospital's descriptive data as public fields that are also exposed through getters and
 * setters. Callers can skip the accessors, and both paths read the same storage. No accessor
 * transforms or validates anything. Apart from isStop and isDayparting every value is a String,
 * including the coordinates and the founding date.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class Hospital2Bean implements Serializable {


    /**
     * Because the fields are public, a setter is not the only way to change them. Logic added to a
     * setter will not cover direct field writes.
     */
    public String hospitalCode;
    /**
     * ID here and the lowercase id declared further down are two separate fields, because Java
     * names are case-sensitive. getID and setID touch only ID, and getId and setId touch only id,
     * so a value set through one pair is not seen through the other.
     */
    public String ID;
    public String hospitalName;

    public String simpleName;
    public String helpNote;
    public String iconUrl;
    public String web;
    public String address;
    public String ridingRoute;
    /**
     * Latitude and longitude are strings. Double.parseDouble converts them but throws
     * NumberFormatException on empty or malformed text and NullPointerException on null.
     */
    public String latitude;
    public String longitude;
    public String telphone;
    public String dateofFoundation;
    public String description;
    /**
     * This boolean defaults to false. Its accessors are isStop() and setStop(), so under JavaBeans
     * naming the property is called stop, not isStop.
     */
    public boolean isStop;
    public String lastUpdate;
    /**
     * These four fields start with a capital letter, but their accessors, such as
     * getSpecialSection, give lowercase-first JavaBeans property names. Access by field and access
     * by accessor therefore see different names.
     */
    public String SpecialSection;
    public String HospitalLevel;
    public String IndexPicUrl;
    /**
     * This int flag is read and written as-is and reads 0 when unset.
     */
    public int isDayparting;
    public String KindlyReminder;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getHelpNote() {
        return helpNote;
    }

    public void setHelpNote(String helpNote) {
        this.helpNote = helpNote;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRidingRoute() {
        return ridingRoute;
    }

    public void setRidingRoute(String ridingRoute) {
        this.ridingRoute = ridingRoute;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getDateofFoundation() {
        return dateofFoundation;
    }

    public void setDateofFoundation(String dateofFoundation) {
        this.dateofFoundation = dateofFoundation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getSpecialSection() {
        return SpecialSection;
    }

    public void setSpecialSection(String specialSection) {
        this.SpecialSection = specialSection;
    }

    public String getHospitalLevel() {
        return HospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.HospitalLevel = hospitalLevel;
    }

    public String getIndexPicUrl() {
        return IndexPicUrl;
    }

    public void setIndexPicUrl(String indexPicUrl) {
        this.IndexPicUrl = indexPicUrl;
    }

    public int getIsDayparting() {
        return isDayparting;
    }

    public void setIsDayparting(int isDayparting) {
        this.isDayparting = isDayparting;
    }

    /**
     * This field is declared among the methods, which Java permits; getId and setId below use it.
     */
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKindlyReminder() {
        return KindlyReminder;
    }

    public void setKindlyReminder(String kindlyReminder) {
        this.KindlyReminder = kindlyReminder;
    }
}
