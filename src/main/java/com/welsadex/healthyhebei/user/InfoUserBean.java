/*
 * Holds the account profile in plain public fields with a few accessors. PreferenceUtils stores it
 * as JSON under "user_info" through saveUser and reads it back through getUser.
 */
package com.welsadex.healthyhebei.user;

import java.io.Serializable;

/**
 * The account's profile from getLoginUserInfo. sex is "1" for a woman.
 */
public class InfoUserBean implements Serializable {

    /**
     * Gson fills these fields by name from the stored JSON, so renaming one breaks reading
     * profiles saved earlier.
     */
    public String name;
    public String identityNo;
    public String sex;
    public String phone;
    public String email;
    public String headImg;
    public String createTime;

    public String getName() {
        return name;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
