package com.welsadex.healthyhebei.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news type (app.cmsInfo.getInformationType): its id is sent as typeId, its text names the
 * tab. The tab list is kept as JSON in the "healthyInformationType" preference, which the legacy
 * HealthInformationActivity also fills with HealthInformationBean items; so text is written under
 * the legacy name TypeName (and read from either name), and the legacy Type is carried along, so
 * a list edited in HealthInformationSelectTypeActivity reads back on either screen.
 */
public class HealthInformationBeanN implements Serializable {

    private String id;
    @SerializedName(value = "TypeName", alternate = {"text"})
    private String text;
    private int Type;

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
