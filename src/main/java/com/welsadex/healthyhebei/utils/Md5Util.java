/*
 * Hashes a string and returns the digest as lowercase hex text, two characters per byte. md5 fixes
 * the algorithm to MD5 and delegates to digest.
 */
package com.welsadex.healthyhebei.utils;

import java.security.MessageDigest;

/**
 * Md5加密
 */
public class Md5Util {

    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String digest(String algorithm, String text) {
        // Stays the empty string if anything fails, such as an unknown algorithm name, because the
        // catch below swallows the exception.
        String digestResult = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(text.getBytes());
            StringBuffer hexString = new StringBuffer();
            byte[] byteData = messageDigest.digest();
            for (int i = 0; i < byteData.length; i++) {
                // Masking turns a signed byte such as -1 into 255, so toHexString gives "ff" and
                // not "ffffffff"; values below 16, such as 10, get a leading zero and read "0a".
                int temp = byteData[i] & 0xFF;
                if (temp < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(temp));
            }
            digestResult = hexString.toString();
        } catch (Exception ex) {
        }
        return digestResult;
    }


}
