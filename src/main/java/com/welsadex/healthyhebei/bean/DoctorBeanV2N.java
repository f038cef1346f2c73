package com.welsadex.healthyhebei.bean;

import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A doctor of a section (web.appointInfo.selDoctorListBySectionCodeNoDate). weekList, dateList
 * and resouceList are the schedule strip, one entry per bookable day; the constructor lays out
 * the hospital's days-can-order (at least 7) with blank marks, which the schedule fetch fills in.
 */
public class DoctorBeanV2N implements Serializable {

    public String doctorCode;
    public String introduction;
    private String doctorName;
    private String sectionCode;
    private String isSpecialist;
    private String pictureUrl;

    public List<String> weekList = new ArrayList<>();
    public List<String> dateList = new ArrayList<>();
    public List<ABean> resouceList = new ArrayList<>();

    public DoctorBeanV2N() {
        ExtendBean extend = PreferenceUtils.getExtend();
        if (extend == null) return;
        int days = Math.max(extend.getDaysCanOrder(), 7);
        weekList = DateUtils.getWeekList(days);
        dateList = DateUtils.getDateList(days);
        for (int i = 0; i < days; i++) {
            ABean aBean = new ABean();
            aBean.setIsNumber("");
            resouceList.add(aBean);
        }
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getIsSpecialist() {
        return isSpecialist;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
