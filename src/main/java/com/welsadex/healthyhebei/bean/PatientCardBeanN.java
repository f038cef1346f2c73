package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One visit card of a patient as the gateway lists it, shown by PatientCardAdapter: the card's
 * number and the name of its type.
 */
public class PatientCardBeanN implements Serializable {

    public String cardNum;
    public String cardTypeName;
}
