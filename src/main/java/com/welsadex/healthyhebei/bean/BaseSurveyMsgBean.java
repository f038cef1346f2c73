/*
 * Serializable reply wrapper whose data is a list of SurveySwitchBean entries, beside code and
 * message strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.List;

public class BaseSurveyMsgBean implements Serializable {

    public String code;
    public String msg;
    public List<SurveySwitchBean> data;
}
