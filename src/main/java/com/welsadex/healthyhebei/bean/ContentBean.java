package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A hospital text by type (app.baseHospitalInfo.getContentByHospitalCode), as HTML.
 */
public class ContentBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
