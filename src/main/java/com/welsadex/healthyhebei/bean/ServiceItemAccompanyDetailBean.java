/*
 * Serializable set of public String fields for one accompany service: hospital, patient, contact,
 * request, fee and time.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class ServiceItemAccompanyDetailBean implements Serializable {
   public String TypeName;
   public String MyServiceContent;
   public String HospitalName;
   public String serviceName;
   public String PatientName;
   public String Telphone;
   public String accompanyFee;
   public String accompanyTime;
}
