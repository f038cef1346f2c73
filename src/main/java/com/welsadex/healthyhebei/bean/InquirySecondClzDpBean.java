/*
 * Holds one section's id, code, name and onlineNum, all kept as serializable Strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquirySecondClzDpBean implements Serializable {
    public String id;
    public String sectionCode;
    public String sectionName;
    public String onlineNum;
}
