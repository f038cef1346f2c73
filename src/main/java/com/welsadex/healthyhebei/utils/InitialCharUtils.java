package com.welsadex.healthyhebei.utils;

/**
 * First-letter test for the A–Z index of the department lists.
 */
public class InitialCharUtils {

    private InitialCharUtils() {
    }

    /**
     * True unless the text starts with a letter A to Z, e.g. for "#", "1" or "a"; such entries go
     * to the "#" group. Empty text counts as not starting with one.
     */
    public static boolean isNotUpperCaseStart(String text) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        char first = text.charAt(0);
        return first < 'A' || first > 'Z';
    }
}
