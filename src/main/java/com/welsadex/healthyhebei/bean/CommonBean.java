/*
 * Serializable reply wrapper with code, message and data, where data is a plain string rather than
 * a typed payload.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class CommonBean implements Serializable {
    public String code;
    public String msg;
    public String data;

}
