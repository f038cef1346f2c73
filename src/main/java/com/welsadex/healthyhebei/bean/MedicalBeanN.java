package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One medical insurance notice of a hospital (app.cmsInfo.getMedical); linkUrl is the page the
 * web screen opens.
 */
public class MedicalBeanN implements Serializable {

    private int id;
    private String title;
    private String linkUrl;
    private String gmtCreate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
