/*
 * Holds one item with an int ID, a title and an update time. Unlike many sibling beans, it is not
 * Serializable.
 */
package com.welsadex.healthyhebei.bean;

public class MedicalBean
{
	public int ID  ;
	public String Title  ;
	public String UpdateTime  ;
}
