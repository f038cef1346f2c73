/*
 * Serializable public-field record of one section: code, icon URL, description and name.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class AllSectionBean implements Serializable {
    public String sectionCode;
    public String iconUrl;
    public String sectionDesc;
    public String sectionName;
}
