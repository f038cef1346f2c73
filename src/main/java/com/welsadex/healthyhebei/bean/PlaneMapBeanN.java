/*
 * Holds the same single buildPicture value as PlaneMapBean, but it is private and reached only
 * through its getter and setter.
 */
package com.welsadex.healthyhebei.bean;

public class PlaneMapBeanN {
    private String  buildPicture;//平面图地址

    public String getBuildPicture() {
        return buildPicture;
    }

    public void setBuildPicture(String buildPicture) {
        this.buildPicture = buildPicture;
    }
}
