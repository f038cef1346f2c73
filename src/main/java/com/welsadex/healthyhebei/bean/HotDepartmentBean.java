/*
 * Holds a section's code, name and icon link as public serializable String fields with no methods.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class HotDepartmentBean implements Serializable {

    public String iconUrl;
    public String sectionCode;
    public String sectionName;

}
