/*
 * Serializable record of the same lifestyle and history answers, with createTime and userId added.
 * Each field is public and also has a getter and setter, and both routes reach the same field, so
 * a value written one way is read back the other way unchanged. Unlike userId, id starts at -1, so
 * getId on a fresh instance returns -1 until setId or a direct write replaces it.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class HealthyFileBeanN implements Serializable {
    public String anamnesis;
    public String createTime;
    public String drinkingStatus;
    public String drugAllergy;
    public String familyHistory;
    public String foodAllergy;
    /**
     * Height and weight are text, so no unit or numeric check is applied; getHeight returns
     * exactly what was set, or null if nothing was.
     */
    public String height;
    /**
     * The -1 start value only holds until the first write; setId stores any int without a check,
     * so a later -1 written on purpose looks the same as an id that was never assigned.
     */
    public int id = -1;
    public String longTermMedication;
    public String marriage;
    public String operation;
    public String otherLifestyle;
    public String smokingStatus;
    /**
     * With no start value, an unset userId reads 0 while an unset id reads -1, so the two fields
     * need different tests for "not assigned".
     */
    public int userId;
    public String weight;

    public String getAnamnesis() {
        return this.anamnesis;
    }

    public void setAnamnesis(String anamnesis) {
        this.anamnesis = anamnesis;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDrinkingStatus() {
        return this.drinkingStatus;
    }

    public void setDrinkingStatus(String drinkingStatus) {
        this.drinkingStatus = drinkingStatus;
    }

    public String getDrugAllergy() {
        return this.drugAllergy;
    }

    public void setDrugAllergy(String drugAllergy) {
        this.drugAllergy = drugAllergy;
    }

    public String getFamilyHistory() {
        return this.familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public String getFoodAllergy() {
        return this.foodAllergy;
    }

    public void setFoodAllergy(String foodAllergy) {
        this.foodAllergy = foodAllergy;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Returns -1 for an instance whose id was never written, and otherwise the last stored value.
     */
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLongTermMedication() {
        return this.longTermMedication;
    }

    public void setLongTermMedication(String longTermMedication) {
        this.longTermMedication = longTermMedication;
    }

    public String getMarriage() {
        return this.marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getOperation() {
        return this.operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOtherLifestyle() {
        return this.otherLifestyle;
    }

    public void setOtherLifestyle(String otherLifestyle) {
        this.otherLifestyle = otherLifestyle;
    }

    public String getSmokingStatus() {
        return this.smokingStatus;
    }

    public void setSmokingStatus(String smokingStatus) {
        this.smokingStatus = smokingStatus;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
