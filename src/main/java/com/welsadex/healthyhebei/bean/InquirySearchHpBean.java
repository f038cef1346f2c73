/*
 * Holds one search entry's code, name, type, description and icon as serializable Strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquirySearchHpBean implements Serializable {
    public String code;
    public String name;
    public String type;
    public String desc;
    public String IconUrl;
}
