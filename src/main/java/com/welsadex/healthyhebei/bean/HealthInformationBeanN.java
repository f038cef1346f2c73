package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One news type (app.cmsInfo.getInformationType): its id is sent as typeId, its text names the
 * tab. The tab list is also kept as JSON in the "healthyInformationType" preference.
 */
public class HealthInformationBeanN implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
