/*
 * Holds one cost line as text fields with getters only. No arithmetic is done here, so the count,
 * unit price, discount and total arrive as the gateway formats them.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One cost item of an inpatient stay (app.costlist.hospitalizedRecordDetail); the last item of a
 * list carries the total.
 */
public class DetailsListBeanN implements Serializable {

    private String itemName;
    private String parentName;
    private String sectionName;
    private String itemSpec;
    /**
     * Held as text like the price fields that follow; any sum or product has to parse them first.
     */
    private String itemCount;
    private String itemUnitPrice;
    private String itemDiscount;
    /**
     * On the closing item of a list, this field holds the total of the whole stay.
     */
    private String totalPrice;

    public String getItemName() {
        return itemName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getItemUnitPrice() {
        return itemUnitPrice;
    }

    public String getItemDiscount() {
        return itemDiscount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
