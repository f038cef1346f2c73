/*
 * Serializable detail record for one video with its doctor, hospital, section and part. Counts
 * such as praiseCount and watchCount and the showOrder key are Strings, so numeric ordering needs
 * parsing, because "10" sorts before "9" as text.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class VideoDetailBean implements Serializable {
    public String updateTime;
    public String hospitalName;
    public String praiseCount;
    public String id;
    public String iconUrl;
    public String doctorTitle;
    public String doctorName;
    public String sectionName;
    public String createTime;
    public String videoTitle;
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
    public String hospitalCode;
}
