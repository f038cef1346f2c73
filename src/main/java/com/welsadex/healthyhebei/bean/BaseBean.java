package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * 服务器返回的 code、memo、data 字段
 */
public class BaseBean implements Serializable{
    public String code;// 标示
    public String memo;//标示的详细信息
    /**
     * data is a plain string, so any nested payload stays raw text until parsed elsewhere.
     */
    public String data;
}
