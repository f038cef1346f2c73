/*
 * A serializable section entry that compares itself to a String by its text field.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class OfficeBean_V2N implements Serializable, Comparable<String> {
    public String shortSectionName;
    public String text;
    public String id;

    @Override
    public int compareTo(String s) {
        // Throws NullPointerException if text is still null when called.
        return text.compareTo(s);
    }
}
