package cn.com.lanrator.vo;

/** One contact of a ContactGroup ("CONTACT_LIST" entries). */
public class ContactMember {
	public int id;
	public String name;
	/** The phone number (MPHONE), also filled from the device contacts. */
	public String mobilePhone;
	public int orderIndex;
	public String memo;
	/** 1 when the contact is online. */
	public int online;
	/** Ticked in the invite list. */
	public boolean selected;
}
