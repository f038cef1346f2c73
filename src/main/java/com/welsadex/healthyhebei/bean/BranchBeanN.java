package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A branch (campus) of a hospital (app.baseHospitalInfo.getHospitalBranchByHospitalCode):
 * id is the branch code, text its name.
 */
public class BranchBeanN implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
