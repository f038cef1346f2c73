/*
 * Carries one patient together with a list of cards, each card a nested CardsBean with its number,
 * type name and a separate patient id string. All fields, outer and nested, are private with
 * getters only and no setters.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A patient with the visit cards held at one hospital (web.basePatientInfo.selPatientCardByUserId).
 * isMale is 0 for male and 1 for female; isDefault is 1 for the default patient.
 */
public class PatientAndCardBeanN implements Serializable {

    private int id;
    private String patientName;
    private String telphone;
    private String identityCardNo;
    private int isMale;
    private int isDefault;
    /**
     * Null when the answer has no cards key; this class makes no default list.
     */
    private List<CardsBean> cards;

    public int getId() {
        return id;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public int getIsMale() {
        return isMale;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    /**
     * Static nested, so it can be built and serialized without an outer PatientAndCardBeanN
     * instance.
     */
    public static class CardsBean implements Serializable {
        private String cardNum;
        private String patientHisId;
        private String cardTypeName;

        public String getCardNum() {
            return cardNum;
        }

        public String getPatientHisId() {
            return patientHisId;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }
    }
}
