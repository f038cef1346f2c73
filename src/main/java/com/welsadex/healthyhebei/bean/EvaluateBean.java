/*
 * Evaluation record; IsVisit is a boxed Boolean that can be null, unlike the int judgeType.
 */
package com.welsadex.healthyhebei.bean;

public class EvaluateBean {
    public String judgeContents;
    public String doctorScore;
    public String hospitalScore;
    public String createTime;
    public Boolean IsVisit;
    public int judgeType;
}
