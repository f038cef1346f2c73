/*
 * Holds one section's codes, name, introduction and ShowOrder text, with no serialization or
 * behaviour.
 */
package com.welsadex.healthyhebei.bean;

public class OfficeBean
{
	public String HospitalBranchCode;
	public String SectionName;
	public String Introduction;
	public String HospitalCode;
	public String ShowOrder;
	public String SectionId;
}
