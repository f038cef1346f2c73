package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * One accompany service type of the list (app.accompany.typeList): bgPic is its banner image,
 * infoUrl the description page opened with "?id=".
 */
public class AccompanyVariantBean implements Serializable {

    private int id;
    private String typeName;
    private String bgPic;
    private String infoUrl;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBgPic() {
        return bgPic;
    }

    public String getInfoUrl() {
        return infoUrl;
    }
}
