/*
 * Holds a two-level tree: cityList holds cities, and each city holds its own hospitalList. Either
 * list is null when the answer leaves it out.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cities with their hospitals (app.baseHospitalInfo.getCityListHospitalList).
 */
public class CityBeanN implements Serializable {

    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    /**
     * One city: a numeric id, its display text and the hospitals that belong to it.
     */
    public static class CityListBean implements Serializable {
        private int id;
        private String text;
        private List<HospitalListBean> hospitalList;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public List<HospitalListBean> getHospitalList() {
            return hospitalList;
        }

        /**
         * One hospital within a city, reduced to the fields a list row needs.
         */
        public static class HospitalListBean implements Serializable {
            private String hospitalCode;
            private String hospitalName;
            /**
             * Kept as text, not as a number or an enum.
             */
            private String hospitalLevel;
            /**
             * The address of the hospital's icon picture, held as text.
             */
            private String iconUrl;

            public String getHospitalCode() {
                return hospitalCode;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getHospitalLevel() {
                return hospitalLevel;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
