/*
 * Evaluation record of public fields; avgScore is a float that defaults to 0, while the other
 * scores are strings that may be null.
 */
package com.welsadex.healthyhebei.bean;

public class EvaBean {
    public String no;
    public String ID;
    public String appointID;
    public String IsVisit;
    public String judgeType;
    public float avgScore;
    public String doctorScore;
    public String hospitalScore;
    public String judgeContents;
    public String IsStop;
    public String createTime;
    public String PatientName;
    public String temprownumber;
    public String tempcolumn;
    public String fixedJudge;//固定评价
}
