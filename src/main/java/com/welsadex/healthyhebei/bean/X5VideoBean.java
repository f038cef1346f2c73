/*
 * Serializable video call session values: room, order, patient, doctor, server address and
 * channel.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class X5VideoBean implements Serializable{

    public String type;
    /**
     * roomId and roomID differ only by case and are separate fields.
     */
    public String roomId;
    public String orderNo;
    public String roomID;
    public String patientName;
    public String patientId;
    public String doctorId;
    public String doctorName;
    public String ip;
    public String port;
    public String usertype;
    public String userId;
    public String channel;
}
