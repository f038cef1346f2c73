package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * A hospital of the health alliance (app.baseHospitalInfo.getIntenetList). isOpenInternetHospital
 * is "1" when its internet hospital is open; qrCode is the URL of its QR code picture.
 */
public class HealthyUnionListItemBean implements Serializable {
    public String hospitalName;
    public String indexPicUrl;
    public String internetHospitalPic;
    public String description;
    public String qrCode;
    public String isOpenInternetHospital;
}
