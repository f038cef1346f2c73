/*
 * Pairs two public String fields, name and parts, in a serializable holder with no methods.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class IllBean implements Serializable {
    public String name;
    public String parts;
}
