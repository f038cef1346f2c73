/*
 * Turns a price string into text with two decimal places. Empty or null input and the word 免费 give
 * "0.00"; any other value is parsed as a float, so "12.5" becomes "12.50" and non-numeric text
 * throws NumberFormatException. The two methods follow the same rules.
 */
package com.welsadex.healthyhebei.utils;

import android.text.TextUtils;

public class PriceFormatter {


    /**
     * 价格保留两位小数
     */
    public static String formatPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            if ("免费".equals(price)) {
                return "0.00";
            }
            float p = Float.parseFloat(price);
            return String.format("%.2f", p);
        }
        return "0.00";
    }

    /**
     * 价格保留两位小数
     */
    public static String formatFee(String fee) {
        if (!TextUtils.isEmpty(fee)) {
            if ("免费".equals(fee)) {
                return "0.00";
            }
            float p = Float.parseFloat(fee);
            return String.format("%.2f", p);
        }
        return "0.00";
    }


}
