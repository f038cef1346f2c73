/*
 * Public-field record of one card type option: value, name, display name and remark.
 */
package com.welsadex.healthyhebei.bean;

//卡管理-查询卡类型接口
public class Card2Bean {
    public String remark;
    public String name;
    public String value;
    public String displayName;
}
