/*
 * Carries a single buildPicture string as a public field.
 */
package com.welsadex.healthyhebei.bean;

public class PlaneMapBean {
    public String  buildPicture;//平面图地址
}
