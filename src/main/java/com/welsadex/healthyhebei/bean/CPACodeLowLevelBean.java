package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A district of the area list (asset cities.json).
 */
public class CPACodeLowLevelBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
