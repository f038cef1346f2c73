/*
 * One patient's evaluation, with private fields and getters and setters. judgeId and judgeStore
 * are ints that default to 0. avgScore and judgeCount are strings, and avgScore starts at "5"
 * rather than null.
 */
package com.welsadex.healthyhebei.bean;

public class EvaBeanN {

    private int judgeId;
    private String patientName;
    private int judgeStore;
    private String judgeContent;
    private String createTime;
    /**
     * Until setAvgScore runs, getAvgScore returns "5"; passing null to the setter replaces it with
     * null.
     */
    private String avgScore = "5";
    private String judgeCount;

    public int getJudgeId() {
        return judgeId;
    }

    public void setJudgeId(int judgeId) {
        this.judgeId = judgeId;
    }

    public int getJudgeStore() {
        return judgeStore;
    }

    public void setJudgeStore(int judgeStore) {
        this.judgeStore = judgeStore;
    }

    public String getJudgeContent() {
        return judgeContent;
    }

    public void setJudgeContent(String judgeContent) {
        this.judgeContent = judgeContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getJudgeCount() {
        return judgeCount;
    }

    public void setJudgeCount(String judgeCount) {
        this.judgeCount = judgeCount;
    }
}
