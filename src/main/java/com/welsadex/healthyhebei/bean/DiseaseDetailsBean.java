/*
 * Holds two string fields, dictionary and detailed, for one disease's details.
 */
package com.welsadex.healthyhebei.bean;

/**
 * Describe: 疾病详情的实体类
 */

public class DiseaseDetailsBean {
    public String dictionary;
    public String detailed;
}
