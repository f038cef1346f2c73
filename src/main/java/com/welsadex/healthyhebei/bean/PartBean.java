/*
 * Holds one part record's sex, parts, partsid, id and fubu as serializable Strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class PartBean implements Serializable
{
	public String sex;
	public String parts;
	public String partsid;
    public String id;
    public String fubu;
}
