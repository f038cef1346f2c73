package com.welsadex.healthyhebei.bean;

public class PicturePlayBean {
    public String title; //标题
    public String hospitalName; //医院名字
    /**
     * Because id is an int, an unset id reads as 0.
     */
    public int id; //文章Id
    public String imageUrl; //图片地址
}
