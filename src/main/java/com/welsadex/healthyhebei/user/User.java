/*
 * Holds one account's profile as public fields and is serializable as a whole; the static myUser
 * is shared process-wide and is not part of serialization.
 */
package com.welsadex.healthyhebei.user;

import java.io.Serializable;

public class User implements Serializable {

    public String Email;
    public String creatime;
    public String hospitalcode;
    public boolean IsStop;
    public int id;
    public String identity_no;
    public String name;
    public String password;
    public String phone;
    public boolean sex;
    public String username;

    public static NUser myUser;
}
