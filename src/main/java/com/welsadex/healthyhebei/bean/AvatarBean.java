package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * Answer to the avatar upload (zt/file/upload): the address of the stored picture.
 */
public class AvatarBean implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }
}
