/*
 * Serializable evaluation record that pairs an int id with five string fields. Plain getters and
 * setters copy values in and out with no checks or conversion. Being Serializable lets a whole
 * instance be passed wherever Java serialization is used.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * 陪护服务-服务列表-评价
 */
public class AccompanyEvaluateBeanN implements Serializable {

    /**
     * Primitive int, so an unset id reads as 0 rather than null, and a missing id cannot be told
     * from a real zero.
     */
    private int id;
    private String nurseName;
    private String accompanyTime;
    /**
     * Status is free text with no fixed value set here, so comparisons must match the exact
     * strings supplied.
     */
    private String judgeStatus;
    private String judgeId;
    private String judgeStore;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNurseName() {
        return nurseName;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public String getAccompanyTime() {
        return accompanyTime;
    }

    public void setAccompanyTime(String accompanyTime) {
        this.accompanyTime = accompanyTime;
    }

    public String getJudgeStatus() {
        return judgeStatus;
    }

    public void setJudgeStatus(String judgeStatus) {
        this.judgeStatus = judgeStatus;
    }

    public String getJudgeId() {
        return judgeId;
    }

    public void setJudgeId(String judgeId) {
        this.judgeId = judgeId;
    }

    public String getJudgeStore() {
        return judgeStore;
    }

    public void setJudgeStore(String judgeStore) {
        this.judgeStore = judgeStore;
    }
}
