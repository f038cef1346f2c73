package com.welsadex.healthyhebei.utils;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Pieces of the order numbers the app makes itself.
 */
public class OrderUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private OrderUtils() {
    }

    /**
     * Six random digits, zero-padded, e.g. "042917"; appended to a timestamp so two orders made in
     * the same second still differ.
     */
    public static String getRandomNumber() {
        return String.format(Locale.CHINA, "%06d", RANDOM.nextInt(1000000));
    }
}
