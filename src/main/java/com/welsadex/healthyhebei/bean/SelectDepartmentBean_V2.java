/*
 * Groups OfficeBean_V2N entries under a first string.
 */
package com.welsadex.healthyhebei.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentBean_V2 {
    public String first;
    public List<OfficeBean_V2N> departmentInfoList;

    /**
     * Creates the list empty, so callers can call add immediately without a null check.
     */
    public SelectDepartmentBean_V2() {
        departmentInfoList = new ArrayList<>();
    }
}
