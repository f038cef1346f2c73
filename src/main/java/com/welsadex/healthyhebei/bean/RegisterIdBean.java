package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * Answer to a checked SMS code (app.sys.sms.verficationSmsCode): the registerId that the next
 * request (register, new password, add or edit a patient) carries as proof.
 */
public class RegisterIdBean implements Serializable {

    private String registerId;

    public String getRegisterId() {
        return registerId;
    }
}
