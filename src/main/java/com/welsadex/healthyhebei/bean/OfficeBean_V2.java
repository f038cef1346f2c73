/*
 * A section record that compares itself to a plain String by its shortSectionName.
 */
package com.welsadex.healthyhebei.bean;

public class OfficeBean_V2 implements Comparable<String> {
    public String HospitalBranchCode;
    public String SectionName;
    public String Introduction;
    public String HospitalCode;
    public String ShowOrder;
    public String SectionId;
    public String shortSectionName;

    @Override
    public int compareTo(String s) {
        // Uses String.compareTo, so shortSectionName must be set first or this throws
        // NullPointerException; "A" against "B" gives a negative result.
        return shortSectionName.compareTo(s);
    }
}
