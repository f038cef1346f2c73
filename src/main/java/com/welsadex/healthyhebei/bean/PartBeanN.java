/*
 * Carries the same part data as PartBean, minus fubu. Here id is an int, default 0. The fields are
 * public and also wrapped by getters and setters, so both kinds of access touch the same value.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class PartBeanN implements Serializable
{
	public int id;
	public String partsid;
	public String parts;
	public String sex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPartsid() {
        return partsid;
    }

    public void setPartsid(String partsid) {
        this.partsid = partsid;
    }

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
