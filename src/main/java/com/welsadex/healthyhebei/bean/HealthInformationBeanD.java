package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One article of a news type (app.cmsInfo.getInformation). linkUrl is the page the web screen
 * opens; gmtCreate is the creation time as text.
 */
public class HealthInformationBeanD implements Serializable {

    private int id;
    private String title;
    private String imageUrl;
    private String linkUrl;
    private String gmtCreate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
