/*
 * Serializable set of doctor display names and lookup ids, plus picture, specialist flag,
 * introduction and position, so the whole object can be serialized in one piece.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class DoctorDetailBean implements Serializable {
    public String hospitalNameStr;
    public String doctorNameStr;
    public String sectionNameStr;
    public String doctorTypeStr;

    public String hospitalId;
    public String hospitalCode;
    public String sectionId;
    public String doctorId;

    public String pictureUrl;

    public String isSpecialist;
    public String introduction;
    public String position;
}
