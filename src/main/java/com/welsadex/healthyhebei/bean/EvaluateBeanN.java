/*
 * One evaluation shown with its context: text, an int score, doctor, hospital and section names,
 * and creation time, each with a getter and setter. The score defaults to 0, and the other fields
 * stay null until they are set.
 */
package com.welsadex.healthyhebei.bean;

public class EvaluateBeanN {

    private String judgeContent;
    /**
     * Score held as an int, unlike the string scores in EvaluateBean.
     */
    private int judgeStore;
    private String doctorName;
    private String hospitalName;
    private String sectionName;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getJudgeContent() {
        return judgeContent;
    }

    public void setJudgeContent(String judgeContent) {
        this.judgeContent = judgeContent;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getJudgeStore() {
        return judgeStore;
    }

    public void setJudgeStore(int judgeStore) {
        this.judgeStore = judgeStore;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
