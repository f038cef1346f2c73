/*
 * Pairs an inquiry agreement title with its content as serializable Strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryRuleBean implements Serializable {
    public String inquiryAgreeTitle;
    public String inquiryAgreeContent;
}
