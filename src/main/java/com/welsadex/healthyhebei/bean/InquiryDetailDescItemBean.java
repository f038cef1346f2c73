/*
 * Holds a title, its content and a description of that content as three public serializable String
 * fields.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryDetailDescItemBean implements Serializable {
    public String title;
    public String title_content;
    public String title_content_desc;
}
