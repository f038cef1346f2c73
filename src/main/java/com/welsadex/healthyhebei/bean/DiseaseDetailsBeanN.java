package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One section of a disease description (app.fenZhen.selDetailedByParts): the heading in
 * dictionary and its text in detailed.
 */
public class DiseaseDetailsBeanN implements Serializable {

    private String dictionary;
    private String detailed;

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }
}
