package com.welsadex.healthyhebei.widget;

import java.util.regex.Pattern;

/**
 * Input checks for the account and patient forms. Callers trim the text first; null is invalid.
 */
public class ValidationUtils {
    /**
     * Eleven digits starting with 1 and then 3 to 9, e.g. 13812345678.
     */
    private static final Pattern PHONE     = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Seventeen digits and a check character (digit or X), or the older fifteen digits.
     */
    private static final Pattern ID_CARD   = Pattern.compile("^(\\d{17}[0-9Xx]|\\d{15})$");
    private static final Pattern EMAIL     = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final int[]   ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String  ID_CHECK  = "10X98765432";

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * An 18-character number must also carry the right check character: the first 17 digits
     * times their weights, summed, modulo 11, picks it from ID_CHECK. 130102198503151235 passes;
     * changing its last digit fails.
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
