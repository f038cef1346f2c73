/*
 * Public-field serializable record of one information item, holding id and ID as two separate ints
 * that nothing here links.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * Type
 * 1医院信息 2科普宣教 3健康测评 4我的医院
 */

public class HealthInformationBean implements Serializable {

    public int id;
    public int ID;
    public String Title;
    public String ImageUrl;
    public int Type;
    public String TypeName;
    public String UpdateTime;


}
