package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A card or inpatient prepaid balance (app.costlist.cardBalance / hospitalizedBalance), as a
 * decimal text such as "12.5".
 */
public class BalanceBeanN implements Serializable {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
