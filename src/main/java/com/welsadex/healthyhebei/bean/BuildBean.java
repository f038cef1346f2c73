/*
 * Serializable public-field record pairing a building name with its code, both as strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

    public class BuildBean implements Serializable {

    /**
     * buildName : 门诊楼
     * buildCode : 1
     */

    public String buildName;
    public String buildCode;

}
