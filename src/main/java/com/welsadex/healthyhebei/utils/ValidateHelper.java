package com.welsadex.healthyhebei.utils;

import java.util.regex.Pattern;

/**
 * Checks for the recharge amount typed into the recharge screens; null is never valid.
 */
public class ValidateHelper {
    /**
     * Digits with an optional decimal point and decimals, e.g. "12", "12." and "12.345".
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d*)?$");
    /**
     * An amount of money: no leading zero before other digits and at most two decimals, e.g. "0.5"
     * and "12.30" pass, "012" and "1.234" fail.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{0,2})?$");

    private ValidateHelper() {
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static boolean isMoneyFormat(String text) {
        return text != null && MONEY.matcher(text).matches();
    }
}
