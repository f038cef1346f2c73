/*
 * Mutable service-type record whose private fields sit behind paired getters and setters that
 * store and return values unchanged. Two fields are ints, the id and the service duration, so both
 * read as 0 until set. The rest are strings, including the price, which stays as text and must be
 * parsed before any arithmetic.
 */
package com.welsadex.healthyhebei.bean;

/**
 * 陪护服务类型
 */
public class AccompanyTypeBeanN {

    private int id;
    private String iconPic;
    private String typeName;
    /**
     * Duration is an int with no unit stated here, while the interval beside it is a string, so
     * the two cannot be combined without parsing the interval.
     */
    private int serviceDuration;
    private String serviceInterval;
    private String price;
    private String describe;
    private String serviceContent;
    private String attention;
    /**
     * Holds a URL string as given; nothing here checks that it is well formed.
     */
    private String infoUrl;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconPic() {
        return iconPic;
    }

    public void setIconPic(String iconPic) {
        this.iconPic = iconPic;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    /**
     * Accepts any int, including negatives; no range is enforced.
     */
    public void setServiceDuration(int serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getServiceInterval() {
        return serviceInterval;
    }

    public void setServiceInterval(String serviceInterval) {
        this.serviceInterval = serviceInterval;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }
}
