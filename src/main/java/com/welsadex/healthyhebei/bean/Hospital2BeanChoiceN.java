/*
 * Holds a flat list of hospitals for the picker, each with only a name and a code. Sorting and
 * grouping by letter are not done here.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All hospitals for the A-Z picker (app.baseHospitalInfo.getHospitalCityList).
 */
public class Hospital2BeanChoiceN implements Serializable {

    private List<HospitalListBean> hospitalList;

    public List<HospitalListBean> getHospitalList() {
        return hospitalList;
    }

    /**
     * The name is what the picker shows; the code identifies the chosen hospital.
     */
    public static class HospitalListBean implements Serializable {
        private String hospitalName;
        private String hospitalCode;

        public String getHospitalName() {
            return hospitalName;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }
    }
}
