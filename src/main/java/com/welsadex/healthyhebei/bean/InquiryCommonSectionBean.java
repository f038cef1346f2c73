/*
 * Holds a section's hospital code, part id, code, id, name and icon link as public serializable
 * Strings, with no methods.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryCommonSectionBean implements Serializable {

    public String hospitalCode;
    public String partId;
    public String sectionCode;
    public String id;
    public String sectionName;
    public String iconUrl;


}
