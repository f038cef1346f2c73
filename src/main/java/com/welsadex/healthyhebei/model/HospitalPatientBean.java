package com.welsadex.healthyhebei.model;

import java.io.Serializable;

/**
 * 住院患者实体类: an inpatient and that patient's hospitalization record.
 */
public class HospitalPatientBean implements Serializable {
    public String patientId;
    public String patientName;//就诊人姓名
    public String sex;//性别
    public String personCode;//身份证号
    public String telphone;
    public String hisId;
    public String liveNumber;//住院号
    public String medicalRecords;//住院序列号
    /**
     * Set from ExtendBean.isIsAddHospitalizedOnlyNum(); false when no extended settings are
     * stored.
     */
    public boolean canBindNumber;
}
