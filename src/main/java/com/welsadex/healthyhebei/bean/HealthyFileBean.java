/*
 * Mutable record of lifestyle and medical-history answers, each kept as a public String, so height
 * and weight stay unparsed text and start as null.
 */
package com.welsadex.healthyhebei.bean;

public class HealthyFileBean {

    public String id;
    public String smokingStatus;
    public String drinkingStatus;
    public String marriage;
    public String familyHistory;
    public String foodAllergy;
    public String drugAllergy;
    public String longTermMedication;
    public String weight;
    public String operation;
    public String height;
    public String anamnesis;
    public String otherLifestyle;
}
