package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A hospital offering one accompany type (app.accompany.hospitalByAccompanyTypeId): id is the
 * hospital code, text its name.
 */
public class AccompanySelectHospitalBeanN implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
