package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A visit card type of a hospital (web.card.selCardTypeByHospital): its id and display text.
 */
public class Card2BeanN implements Serializable {

    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
