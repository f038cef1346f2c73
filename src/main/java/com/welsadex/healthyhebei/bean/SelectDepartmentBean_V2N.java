/*
 * Identical in shape to SelectDepartmentBean_V2: a first string and a department list that the
 * constructor creates empty, never null.
 */
package com.welsadex.healthyhebei.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentBean_V2N {
    public String first;
    public List<OfficeBean_V2N> departmentInfoList;

    public SelectDepartmentBean_V2N() {
        departmentInfoList = new ArrayList<>();
    }
}
