/*
 * Version record in which id and VersionCode are ints, so they compare numerically.
 */
package com.welsadex.healthyhebei.bean;

public class VersionBean {
    public int id;
    public String VersionName;
    public int VersionCode;
    public String Comment;

}
