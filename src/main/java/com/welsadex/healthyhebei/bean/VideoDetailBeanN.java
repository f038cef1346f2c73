/*
 * Holds one video's details: title, links, counters, doctor and hospital names and the body text,
 * each returned unchanged by a getter, with no setters.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One health video with its doctor (app.cmsInfo.getHealthyVideoInfo). linkUrl is the video
 * itself, imageUrl its cover and headerImg the doctor's avatar.
 */
public class VideoDetailBeanN implements Serializable {

    private String id;
    private String title;
    private String linkUrl;
    private String imageUrl;
    private String headerImg;
    /**
     * praiseNo and readNo are ints, so a missing key reads as 0 rather than null, unlike the
     * string fields.
     */
    private int praiseNo;
    private int readNo;
    private String doctorName;
    private String doctorTitleName;
    private String sectionName;
    private String hospitalName;
    /**
     * The body text is kept as given; nothing here strips or renders markup.
     */
    private String cmsContent;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public int getPraiseNo() {
        return praiseNo;
    }

    public int getReadNo() {
        return readNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitleName() {
        return doctorTitleName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getCmsContent() {
        return cmsContent;
    }
}
