/*
 * Doctor record whose schedule length comes from a stored hospital setting, not a fixed week. The
 * constructor reads the comma-separated "hosExtend" preference through BaseApp.context and takes
 * its 28th item as the number of bookable days, raised to at least 7. It then builds weekList,
 * dateList and resouceList for that many days. BaseApp.context must be ready before any instance
 * is created.
 */
package com.welsadex.healthyhebei.bean;

import android.text.TextUtils;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorBeanV2 implements Serializable {
    public String DoctorId;
    public String SectionId;
    public String HospitalBranchCode;
    public String DoctorName;
    public boolean IsSpecialist;
    public String Fee;
    public String PictureUrl;
    public String Introduction;
    public String ShowOrder;

    public List<String> weekList = new ArrayList<>();//最近N天for list
    public List<String> dateList = new ArrayList<>();//最近N天for list
    public List<ABean> resouceList = new ArrayList<>();//最近N天可预约的人数
    /**
     * Stays 0 when the preference has fewer than 28 items, and is serialized with the object
     * because it is not transient.
     */
    int avalible_days_num;
    public DoctorBeanV2() {
        String res = PreferenceUtils.getString2(BaseApp.context, "hosExtend");
        // With no stored value, all three lists stay the empty lists from their initializers.
        if (!TextUtils.isEmpty(res)) {
            // String.split drops trailing empty items, so a value whose 28th item is the last one
            // and is empty splits into fewer than 28 entries.
            String[] extend = res.split(",");
            if (extend != null && extend.length >= 28) {
                // 第28项为可预约天数，最少7天
                String extendDaysNum = extend[27];
                // Throws NumberFormatException if the item is blank or not an integer; for example
                // "14" gives 14, but " 14" with a space fails.
                avalible_days_num = Integer.parseInt(extendDaysNum);
                // Example: "3" becomes 7, while "14" stays 14.
                if (avalible_days_num < 7) {
                    avalible_days_num = 7;
                }
            }
            // Runs whenever a value is stored, so when the list is too short the count passed here
            // is 0 and no days are built.
            weekList = DateUtils.getWeekList(avalible_days_num);//最近N天for list
            dateList = DateUtils.getDateList(avalible_days_num);//最近N天for list
            // One ABean per day, each starting with IsNumber as an empty string.
            for (int i = 0; i < avalible_days_num; i++) {
                ABean aBean = new ABean();
                aBean.setIsNumber("");
                resouceList.add(aBean);
            }
        }
    }
}
