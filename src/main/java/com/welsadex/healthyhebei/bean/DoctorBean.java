/*
 * Doctor record that builds seven days of schedule data when it is created. weekList and dateList
 * come from DateUtils with a count of 7, and resouceList gets seven ABean entries, one for each
 * index from 0 to 6.
 */
package com.welsadex.healthyhebei.bean;

import com.welsadex.healthyhebei.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorBean {
    public String DoctorId;
    public String SectionId;
    public String HospitalBranchCode;
    public String DoctorName;
    public boolean IsSpecialist;
    public String Fee;
    public String PictureUrl;
    public String Introduction;
    public String ShowOrder;

    /**
     * These empty initial lists are replaced in the constructor by the DateUtils results.
     */
    public List<String> weekList = new ArrayList<>();//最近7天for list
    public List<String> dateList = new ArrayList<>();//最近7天for list
    public List<ABean> resouceList = new ArrayList<>();//最近七天可预约的人数

    public DoctorBean() {
        weekList = DateUtils.getWeekList(7);//最近7天for list
        dateList = DateUtils.getDateList(7);//最近7天for list
        // Seven entries, matching the count passed to DateUtils, each starting with IsNumber as an
        // empty string.
        for (int i = 0; i < 7; i++) {
            ABean aBean = new ABean();
            aBean.setIsNumber("");
            resouceList.add(aBean);
        }
    }
}
