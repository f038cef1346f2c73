package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One paid order (app.tAppointment.findPaid). orderType is "inquiry_4" (图文), "inquiry_5" (视频)
 * or "1" (陪诊); orderState is read per type by the list and detail screens.
 */
public class PayedOrderBeanN implements Serializable {

    public String id;
    public String orderType;
    public String orderState;
    public String img;
    public String doctorTitle;
    public String fee;
    public String type;
    private String nurseName;
    private String hospitalName;

    public String getNurseName() {
        return nurseName;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}
