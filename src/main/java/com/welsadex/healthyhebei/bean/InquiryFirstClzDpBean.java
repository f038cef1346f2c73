/*
 * Holds a section's id, code and name as public serializable String fields with no methods.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryFirstClzDpBean implements Serializable {

    public String id;
    public String sectionCode;
    public String sectionName;


}
