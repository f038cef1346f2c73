package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the area list (asset cities.json) with its cities.
 */
public class CPACodeBean implements Serializable {

    private String name;
    private List<CPACodeMidLevelBean> childs;

    public String getName() {
        return name;
    }

    public List<CPACodeMidLevelBean> getChilds() {
        return childs;
    }
}
