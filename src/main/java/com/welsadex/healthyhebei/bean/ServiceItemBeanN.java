package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One service record of the user (app.tAppointment.selectPAccompanyOngoing|Completed): its id and
 * serviceType open the detail screen; the list shows type, fee, hospital, doctor and creation time.
 */
public class ServiceItemBeanN implements Serializable {

    public int id;
    public String serviceType;
    public String serviceFee;
    public String doctorName;
    private String hospitalName;
    private String createTime;

    public String getHospitalName() {
        return hospitalName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
