/*
 * Groups one patient with a live_info list, which starts empty rather than null.
 */
package com.welsadex.healthyhebei.bean;

import java.util.ArrayList;
import java.util.List;

public class PatientAndLiveBean {
    public PatientBean patient;// 就诊人信息
    public List<LiveBean> live_info = new ArrayList<>();// 就诊人住院列表
}
