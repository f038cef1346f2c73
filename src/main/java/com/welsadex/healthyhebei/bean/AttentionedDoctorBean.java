package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A doctor the user follows, as app.tAppointment.selUserDoctorMap answers it.
 */
public class AttentionedDoctorBean implements Serializable {
    public String id;
    public String sysUserId;
    public String doctorId;
    public String doctorName;
}
