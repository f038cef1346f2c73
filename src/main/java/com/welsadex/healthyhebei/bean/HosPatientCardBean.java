/*
 * Pairs a patientStr text with a list of HosCard entries; the list is stored and returned as the
 * same reference, never copied, and is null until set.
 */
package com.welsadex.healthyhebei.bean;

import java.util.List;

//获取就诊卡，资源信息类
public class HosPatientCardBean {

    private String patientStr;
    private List<HosCard> list;

    public String getPatientStr() {
        return patientStr;
    }

    public void setPatientStr(String patientStr) {
        this.patientStr = patientStr;
    }

    public List<HosCard> getList() {
        return list;
    }

    public void setList(List<HosCard> list) {
        this.list = list;
    }

}
