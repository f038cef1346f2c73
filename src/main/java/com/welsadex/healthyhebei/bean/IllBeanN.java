package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A disease of one body part as the gateway lists it (app.fenZhen.selDetailedBySex,
 * app.fenZhen.selDiseaseByName). Passed on to DiseaseDetailsActivity as the "ill" extra.
 */
public class IllBeanN implements Serializable {

    private String name;
    private String parts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }
}
