/*
 * Wraps one public, serializable String field with no methods; it stays null until assigned.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class HospitalNoticeBean implements Serializable {


    public String hospitalNotice;




}
