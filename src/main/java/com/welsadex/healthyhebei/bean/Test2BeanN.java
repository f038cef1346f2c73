/*
 * Holds the result lines of one report as a list of nested ItemsBean rows, each with item name,
 * value, unit, reference range and result status as strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The result lines of one lab report (app.reportFrom.getCheckoutDetail).
 */
public class Test2BeanN implements Serializable {

    /**
     * Null if the answer has no items key; no empty list is made here.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private String itemDetail;
        private String reportValue;
        private String unit;
        private String refRange;
        private String resultStatus;

        public String getItemDetail() {
            return itemDetail;
        }

        public String getReportValue() {
            return reportValue;
        }

        public String getUnit() {
            return unit;
        }

        public String getRefRange() {
            return refRange;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * resultStatus is the only field with a setter, so it alone can be replaced after parsing.
         */
        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }
    }
}
