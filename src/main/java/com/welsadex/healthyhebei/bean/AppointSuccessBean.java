/*
 * Public-field record carrying a hospital code and the consultation notice text in two forms.
 */
package com.welsadex.healthyhebei.bean;

/**
 * 挂号预约成功页面
 */
public class AppointSuccessBean {

    public String hospitalCode;//医院code

    public String ConsultationNotice_NoTag;//无标签的文字
    public String ConsultationNotice;//有标签的文字
}
