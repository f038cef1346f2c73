package com.welsadex.healthyhebei.utils.pinyin;

import android.os.Build;

import com.gallelor.android.util.HanziToPinyin;

import java.util.Locale;

/**
 * Pinyin sort keys for hospital and department names.
 */
public class PinyinUtils {

    private static Object transliterator;

    private PinyinUtils() {
    }

    /**
     * Lower-case pinyin without spaces, other characters kept: "心血管内科" gives
     * "xinxueguanneike", "B超室" gives "bchaoshi". Before Android 10, which has no Chinese
     * transliteration, each common character gives only its initial ("xxgnk"), which still sorts
     * and groups by first letter the same way. Null gives "".
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return fullPinyin(text);
        }
        return HanziToPinyin.getInstance().getPinyin(text).toLowerCase(Locale.ROOT);
    }

    private static synchronized String fullPinyin(String text) {
        if (transliterator == null) {
            transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        // The whole name is converted at once, so a character with several readings gets the one
        // its neighbours call for; the spaces put between syllables are then dropped.
        return ((android.icu.text.Transliterator) transliterator).transliterate(text).replace(" ", "");
    }
}
