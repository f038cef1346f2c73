package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city of the area list (asset cities.json) with its districts.
 */
public class CPACodeMidLevelBean implements Serializable {

    private String name;
    private List<CPACodeLowLevelBean> childs;

    public String getName() {
        return name;
    }

    public List<CPACodeLowLevelBean> getChilds() {
        return childs;
    }
}
