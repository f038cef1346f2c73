/*
 * Filter query result: a first string plus a hospital list that starts as an empty list.
 */
package com.welsadex.healthyhebei.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选查询医院bean
 */
public class SelectHospitalBean {

    public String first;
    public List<Hospital2BeanChoiceN.HospitalListBean> hospitalInfoList = new ArrayList<>();
}
