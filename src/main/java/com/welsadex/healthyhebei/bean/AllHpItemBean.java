/*
 * Serializable public-field hospital list item; even the level is kept as a string.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

//查询全部医院 所需的数据
public class AllHpItemBean implements Serializable {

    public String HospitalName;
    public String IconUrl;
    public String HospitalCode;
    public String HospitalLevel;

}
