package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One lab or exam report in a list (app.reportFrom.getCheckout); ckeckType is the spelling the
 * gateway uses.
 */
public class TestBeanN implements Serializable {

    private String itemId;
    private String itemName;
    private String reportTime;
    private String ckeckType;
    private String applyDoctor;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getCkeckType() {
        return ckeckType;
    }

    public String getApplyDoctor() {
        return applyDoctor;
    }
}
