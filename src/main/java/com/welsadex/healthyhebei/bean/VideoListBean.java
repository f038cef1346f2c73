/*
 * Serializable entry of a video list, holding the same video fields as the detail record plus
 * rownumber, all as Strings with no defaults.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * 视频列表
 */
public class VideoListBean implements Serializable {
    public String doctorTitle;
    /**
     * Row position as text, so it can be compared numerically only after parsing.
     */
    public String rownumber;
    public String updateTime;
    public String hospitalName;
    public String praiseCount;
    public String id;
    public String iconUrl;
    public String doctorName;
    public String sectionName;
    public String createTime;
    public String videoTitle;
    public String hospitalCode;
    public String clientType;
    public String doctorId;
    public String videoIntro;
    public String isStop;
    public String partId;
    public String sectionId;
    public String watchCount;
    public String showOrder;
    public String videoUrl;
    public String videoViewPic;
}
