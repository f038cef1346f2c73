package com.welsadex.healthyhebei.user;

import java.io.Serializable;

/**
 * The logged-in account as the gateway's login answers it. It carries the session token that
 * ApiSignInterceptor puts into every signed request.
 */
public class NUser implements Serializable {

    public String id;
    public String sysUserId;
    public String token;
    public String name;
    public String phone;
    public int sex;
    public String headImg;

    public String getSysUserId() {
        return sysUserId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
