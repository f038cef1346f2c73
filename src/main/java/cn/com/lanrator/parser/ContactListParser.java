/*
 * Turns a contacts JSON response into a list of ContactGroup objects, each holding its
 * ContactMember entries. parse delegates to parseContacts, which returns null unless the top-level
 * "return" field is 200. Malformed JSON, a missing "return" field or a missing group field throws
 * JSONException to the caller.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.ContactGroup;
import cn.com.lanrator.vo.ContactMember;
import cn.com.lanrator.vo.InviteRoom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListParser extends ResponseParser {
	@Override
	public Object parse(String responseString) throws JSONException {
		return parseContacts(responseString);
	}
		
	public List<ContactGroup> parseContacts(String responseString) throws JSONException {
		InviteRoom inviteRoom;
		JSONObject jsonObject;
		List<ContactGroup> groups = null;
		if (responseString != null) {
			inviteRoom = new InviteRoom();
			jsonObject = new JSONObject(responseString);
			inviteRoom.returnCode = jsonObject.getInt("return");
			// Any other code, such as 500, leaves groups null, so callers must tell null (null
			// input or non-200 code) from an empty list (200 with an empty contacts array).
			if(inviteRoom.returnCode == 200) {
				groups = new ArrayList<ContactGroup>();
				JSONArray groupArray = jsonObject.getJSONArray("contacts");
				for (int i = 0; i < groupArray.length(); i++) {
					JSONObject group = groupArray.getJSONObject(i);
					ContactGroup contactGroup = new ContactGroup();	
					contactGroup.id = group.getInt("ID");
					contactGroup.name = group.getString("NAME");
					contactGroup.grade = group.getInt("GRADE");
					contactGroup.members = new ArrayList<ContactMember>();
					
					// Member parsing is isolated from the group. If a member lacks a field, the
					// loop stops there, but the members read so far stay and the group is still
					// added. For example, three members with the second missing MEMO yield a group
					// with one member. A missing CONTACT_LIST leaves an empty member list.
					try{
						JSONArray memberArray = group.getJSONArray("CONTACT_LIST");
						for(int j = 0; j < memberArray.length(); j++){
							JSONObject member = memberArray.getJSONObject(j);
							ContactMember contactMember = new ContactMember();
							contactMember.id = member.getInt("ID");
							contactMember.name = member.getString("NAME");
							contactMember.mobilePhone = member.getString("MPHONE");
							contactMember.orderIndex = member.getInt("ORDER_INDEX");
							contactMember.memo = member.getString("MEMO");
							contactMember.online = member.getInt("IS_ONLINE");
							contactGroup.members.add(contactMember);
						}
					}catch(Exception e){
						
					}
					
					groups.add(contactGroup);
				}
				return groups;
			}
		}
		return groups;
	}
}
