package cn.com.lanrator.vo;

import java.util.List;

/** A group of contacts from the contact list API ("contacts" entries). */
public class ContactGroup {
	public int id;
	public String name;
	public int grade;
	public List<ContactMember> members;
}
