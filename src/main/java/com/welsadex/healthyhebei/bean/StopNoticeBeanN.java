package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A clinic notice (app.cmsInfo.getConsultationList); linkUrl is the page that shows it.
 */
public class StopNoticeBeanN implements Serializable {

    private String title;
    private String updateTime;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
