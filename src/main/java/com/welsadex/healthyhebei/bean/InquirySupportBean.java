/*
 * Describes one inquiry type's price, old price, note and open flags, all as Strings. Callers must
 * parse the prices before they compare or add them.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquirySupportBean implements Serializable {
    public String price;
    public String oldPrice;
    public String serviceNote;
    public String inquiryType;
    public String isOpen;
    public String isOpenActivity;//活动是否开启:Y为活动正在进行,N为不进行
}
