/*
 * Holds one charge item of a payment record in private fields, each with a getter and a setter, so
 * every read and write goes through those methods. It carries the same values as
 * PaymentRecordDetailsBean under lower-case names, plus clinicalItemName. All values, including
 * costs, counts and the charge time, are Strings that the setters store unchecked, so callers
 * parse them before arithmetic or date work.
 */
package com.welsadex.healthyhebei.bean;

public class PaymentRecordDetailsBeanN {
    /**
     * Every field starts null and stays null until its setter runs.
     */
    private String prescriptionNum;//处方号或医嘱号,

    /**
     * The status is text, so test it with a string comparison such as "1".equals(getItemStatus()),
     * not with == or as an int.
     */
    private String itemStatus;//项目状态（0：已付费 1：已退费 ） ，
    private String receiptNum;//单据号,
    private String detailCode;//收费处方号 代码 ,
    private String itemName;//收费项目名称 ,
    /**
     * itemCosts, itemUnitPrice and itemCount are text; parse them first, for example with new
     * BigDecimal("2.50"), before multiplying or summing.
     */
    private String itemCosts;//收费项目费用 ,
    private String itemSpec;//收费项目规格 ,
    private String itemCount;//项目数量
    /**
     * Parse this with the pattern shown, for example new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
     * since other layouts fail to parse.
     */
    private String chargeTime;//收费时间 yyyy-MM-dd HH:mm:ss

    private String clinicalItemCode;//医技组接口
    private String itemCode;//收费项目代码
    private String itemUnitPrice;//收费项目单价
    /**
     * clinicalItemName has no matching field in PaymentRecordDetailsBean.
     */
    private String clinicalItemName;
    private String parentCode;//父组号 代码 ,
    private String parentName;

    public String getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(String receiptNum) {
        // Setters store the value as given, with no trimming, null check or format check.
        this.receiptNum = receiptNum;
    }

    public String getPrescriptionNum() {
        return prescriptionNum;
    }

    public void setPrescriptionNum(String prescriptionNum) {
        this.prescriptionNum = prescriptionNum;
    }


    public String getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public String getClinicalItemCode() {
        return clinicalItemCode;
    }

    public void setClinicalItemCode(String clinicalItemCode) {
        this.clinicalItemCode = clinicalItemCode;
    }

    public String getClinicalItemName() {
        return clinicalItemName;
    }

    public void setClinicalItemName(String clinicalItemName) {
        this.clinicalItemName = clinicalItemName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public String getItemUnitPrice() {
        return itemUnitPrice;
    }

    public void setItemUnitPrice(String itemUnitPrice) {
        this.itemUnitPrice = itemUnitPrice;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getItemCosts() {
        return itemCosts;
    }

    public void setItemCosts(String itemCosts) {
        this.itemCosts = itemCosts;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }
}
