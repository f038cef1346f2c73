package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One row of the health video list (app.cmsInfo.getHealthyVideo). The id is passed on to
 * HealthyMediaMainActivity as the "id" extra.
 */
public class VideoFacedeBeanN implements Serializable {

    private String id;
    private String title;
    private String imageUrl;
    private String doctorName;
    private String sectionName;
    private int readNo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getReadNo() {
        return readNo;
    }
}
