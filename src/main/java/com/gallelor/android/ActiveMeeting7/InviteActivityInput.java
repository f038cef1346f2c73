/*
 * Shows a right-anchored panel where the user picks people to invite to the current room, either
 * from a server-fetched, grouped contact list or by typing numbers. processLogic loads the groups
 * into m_ArrayListTelPhoneGroup and the expandable list. Child clicks toggle each member's
 * selected flag and add or remove its phone in m_AddPhoneMap. The add button puts typed numbers
 * into both m_AddPhone and m_AddPhoneMap, and OK sends every value in m_AddPhoneMap with the room
 * and user ids. getContactsByGroupId separately builds a group's members from the device contacts
 * provider.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cn.com.lanrator.parser.ContactListParser;
import cn.com.lanrator.parser.ReturnCodeParser;
import cn.com.lanrator.util.SettingsHelper;
import cn.com.lanrator.util.ToastHelper;
import cn.com.lanrator.userlist.ContactListAdapter;
import cn.com.lanrator.adapter.PhoneListAdapter;
import cn.com.lanrator.vo.ApiRequest;
import cn.com.lanrator.vo.ContactGroup;
import cn.com.lanrator.vo.ContactMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class InviteActivityInput extends BaseActivity implements View.OnClickListener{

	/**
	 * Static handle to the most recent instance, assigned in findViewById.
	 */
	public static InviteActivityInput m_InviteActivityInput;
	public String m_strEditText="";
	public Context m_context;
	public EditText m_phoneEmailEdit;
	
	private SharedPreferences sp;
	public Button m_OK,m_cancel,m_add_phone_id;
	public ExpandableListView m_ExpandableListView;
	public List<ContactGroup> m_ArrayListTelPhoneGroup;
	
	public PhoneListAdapter m_AddPhone_ListAdapter;

    /**
     * Numbers typed by the user, in entry order; used for the duplicate check, fed to the phone
     * adapter, and consulted by isPhoneChosenElsewhere so deselecting a contact never drops a
     * typed number.
     */
    ArrayList<String> m_AddPhone = new ArrayList<String>();
    /**
     * The set actually sent on OK; key and value are the same number, so a number that is both
     * typed and selected from contacts is sent once.
     */
    HashMap<String,String> m_AddPhoneMap = new HashMap<String, String>();

	@Override
	protected void findViewById() {
		 m_InviteActivityInput=this;
		 m_context=InviteActivityInput.this;
		 m_ArrayListTelPhoneGroup = new ArrayList<ContactGroup>();
		 m_OK=(Button)findViewById(R.id.imm_but_join_join_input);
		 m_cancel=(Button)findViewById(R.id.imm_but_join_cancel_input);
		 m_phoneEmailEdit=(EditText)findViewById(R.id.imm_login_et_username_input);
		 
		 m_ExpandableListView=(ExpandableListView)findViewById(R.id.imm_lv_myroom_myroom);
		 m_add_phone_id = (Button) findViewById(R.id.imm_add_phone_id);
    	 
    	 m_AddPhone_ListAdapter=new PhoneListAdapter(this,m_AddPhone);
    	 
 		// Keeps the soft keyboard hidden when the window first appears.
 		InviteActivityInput.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 		 WindowManager.LayoutParams lp = this.getWindow().getAttributes();
 		 lp.alpha = 1.0f;
 		 // 设置本身透明度
 		 lp.width = getWindowManager().getDefaultDisplay().getWidth() /2;
 		 lp.height = getWindowManager().getDefaultDisplay().getHeight();
 		 lp.gravity = Gravity.RIGHT;
 		 this.getWindow().setAttributes(lp);

	}
	
	@Override 
    public boolean onTouchEvent(MotionEvent event) { 
            // Any touch that reaches the activity hides the keyboard opened for the number field,
            // then falls back to default handling.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
            imm.hideSoftInputFromWindow(m_phoneEmailEdit.getWindowToken(), 0); 
            return super.onTouchEvent(event); 
    } 

	@Override
	protected void loadViewLayout() {
		 this.setContentView(R.layout.imm_activity_phone_list);
		 WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		 lp.alpha = 1.0f;
		 // 设置本身透明度
		 lp.width = getWindowManager().getDefaultDisplay().getWidth() /3;
		 lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		 lp.gravity = Gravity.RIGHT;
		 this.getWindow().setAttributes(lp);
		 this.getWindow().setWindowAnimations(R.style.imm_mSlide_meet_dlg);
		 this.setFinishOnTouchOutside(true);

	}

	@Override
	protected void processLogic() {
		ApiRequest request = new ApiRequest();
        request.context = context;
        request.methodResId = R.string.imm_api_method_contacts_get;
 
        sp = SettingsHelper.getPreferences(m_context);
        sp.getInt("userId", 0);
        
        // TreeMap keeps request parameters ordered by key.
        TreeMap<String, String> params = new TreeMap<String, String>();
        // The user id sent comes from UserStatus.mMyUserID, not from the preferences read above.
        params.put("userId", String.valueOf(UserStatus.mMyUserID));

        request.params = params;

        request.parser = new ContactListParser();
		getDataFromServer(request, new DataCallback<List<ContactGroup>>() {

            @Override
            public void processData(List<ContactGroup> groups, boolean hasResult) {
            	if(groups!=null)
            	{
            	    // onChildClick indexes this same list, so group and child positions line up
            	    // with what the adapter shows.
            	    m_ArrayListTelPhoneGroup = groups;
                    ContactListAdapter contactListAdapter = new ContactListAdapter(m_context);
                	contactListAdapter.addGroups(groups);
                	m_ExpandableListView.setAdapter(contactListAdapter);
                    // A zero cache hint is transparent; the null group indicator removes the
                    // default expand arrow.
                    m_ExpandableListView.setCacheColorHint(0);

		        	m_ExpandableListView.setGroupIndicator(null);  
		        	
		        	m_ExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int gI, int cI, long id) {
							String strPhone="";
							ContactMember temp = null;
				            try {
				            	// Positions map directly into the model; if the lookup throws,
				            	// strPhone stays empty.
				            	temp = m_ArrayListTelPhoneGroup.get(gI).members.get(cI);
				            	if(temp!=null)
				            	{
				            		strPhone=temp.mobilePhone;
				            	}
				            	else
				            	{
				            		strPhone="";
				            	}
				            } catch (Exception e) {  
				            	
				            } 
				            // Deselecting removes the number only when no other selected member
				            // and no typed entry uses it. For example, if two selected contacts
				            // share a number and one is deselected, the number stays in the map.
				            if (temp.selected) {
								if(m_AddPhoneMap.containsKey(strPhone) && !isPhoneChosenElsewhere(temp, strPhone))
								{
									m_AddPhoneMap.remove(strPhone);
								}
							} else if (strPhone != null && strPhone.length() > 0) {
								m_AddPhoneMap.put(strPhone,strPhone);
							}
				            // The flag flips after the map update, so the checks above see the
				            // previous state; returning true consumes the click.
				            temp.selected = !temp.selected;
				            contactListAdapter.notifyDataSetChanged();
							return true;
						}
		        		
		        	});
		        	
		        	// Every group starts expanded so all members are visible at once.
		        	for (int i = 0; i < m_ArrayListTelPhoneGroup.size(); i++) {
		        		m_ExpandableListView.expandGroup(i);
					}

            	}
            	else
            	{
            		// With no groups returned, the list is hidden and only typed numbers can be
            		// invited.
            		m_ExpandableListView.setVisibility(View.GONE);
            	}

            }
           
        });
	}

	@Override
	protected void setListener() {
		m_OK.setOnClickListener(this);
		m_cancel.setOnClickListener(this);
		m_add_phone_id.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.imm_but_join_join_input)
		{
		    // With no contact selected and no number added, a dialog is shown and no request is sent.
		    if(m_AddPhoneMap.size()==0)
		    {
			    ToastHelper.show(InviteActivityInput.this,
         				getString(R.string.imm_opt_no2), R.string.imm_comm_dialog_title,
                         R.string.imm_comm_dialog_positive, null, false);
			    return;
		    }
			// Disabling OK stops a second tap from sending a duplicate invite while the request is
			// pending; the callback finishes the activity.
			m_OK.setClickable(false);
			String strphone="";
		    // Joins values with a trailing comma, so numbers A and B give "A," followed by "B," in
		    // HashMap iteration order, not selection order.
		    for (String key : m_AddPhoneMap.keySet()) {
		    	strphone+=m_AddPhoneMap.get(key) + ",";
            }
		    ApiRequest request = new ApiRequest();
		    request.parser = new ReturnCodeParser();
		    request.context = this;
		    request.methodResId = R.string.imm_api_method_invite;
	        TreeMap<String, String> params = new TreeMap<String, String>();
	        request.params=params;
		    params.put("attendees", strphone);
		    params.put("roomId", ActiveMeeting7Activity.m_roomid);
		    params.put("userId", String.valueOf(UserStatus.mMyUserID));
		    getDataFromServer(request, new DataCallback<Integer>() {

	            @Override
	            public void processData(Integer returnCode, boolean hasResult) {
	            	int resId = R.string.imm_opt_no1;
	            	// 200 and 400 each show a toast on the main meeting activity, because this one
	            	// is about to close; other codes show nothing, and the panel finishes in every
	            	// case.
	            	if(returnCode!=null && returnCode.intValue()==200)
	            	{
	            		ToastHelper.show(ActiveMeeting7Activity.m_ActiveMeeting7Activity,getString(R.string.imm_opt_ok1));	            		
	            	}
	            	if(returnCode!=null && returnCode.intValue()==400)
	            	{	         		
	            		ToastHelper.show(ActiveMeeting7Activity.m_ActiveMeeting7Activity,getString(R.string.imm_room_notexist));  
	            	}
	            	InviteActivityInput.this.finish();
	            }

	        });
		}
		if(v.getId()==R.id.imm_but_join_cancel_input)
		{
			InviteActivityInput.this.finish();
		}
		
		if(v.getId()==R.id.imm_add_phone_id)
		{
			String strPhoneNum=m_phoneEmailEdit.getText().toString();
			// Only the length is checked: fewer than 11 characters is rejected, and any content of
			// 11 or more characters is accepted.
			if(strPhoneNum.length()<11)
			{
				ToastHelper.show(InviteActivityInput.this, InviteActivityInput.this.getResources().getString(R.string.imm_comm_input_phonenum), R.string.imm_comm_dialog_title,R.string.imm_comm_dialog_positive, null, false);
				return;
			}
			// Duplicates are checked only against typed numbers; a number already selected from
			// contacts is accepted and simply overwrites the same map key.
			for (int i = 0; i < m_AddPhone.size(); i++) {
				if(strPhoneNum.equals(m_AddPhone.get(i)))
				{
					ToastHelper.show(InviteActivityInput.this, InviteActivityInput.this.getResources().getString(R.string.imm_comm_input_phoneagain), R.string.imm_comm_dialog_title,R.string.imm_comm_dialog_positive, null, false);
					return;
				}
			}
			m_AddPhone.add(strPhoneNum);
			m_AddPhoneMap.put(strPhoneNum, strPhoneNum);
			// The adapter receives the same list instance again and is told to redraw.
			m_AddPhone_ListAdapter.setPhones(m_AddPhone);
			m_AddPhone_ListAdapter.notifyDataSetInvalidated();
			m_AddPhone_ListAdapter.notifyDataSetChanged();
		}
		
		
	}

	/**
	 * Returns true if strPhone was typed by hand or is the phone of another selected member. The
	 * member being toggled is excluded by reference, so an equal but distinct member still counts.
	 */
	private boolean isPhoneChosenElsewhere(ContactMember member, String strPhone) {
		if (m_AddPhone.contains(strPhone)) {
			return true;
		}
		for (ContactGroup group : m_ArrayListTelPhoneGroup) {
			for (ContactMember other : group.members) {
				// Calling equals on strPhone tolerates members whose mobilePhone is null.
				if (other != member && other.selected && strPhone.equals(other.mobilePhone)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replaces contactGroup.members with one member per group-membership row whose data1 equals
	 * groupId. For each row it runs two further queries on that raw contact: one for the name and
	 * one for the phone number.
	 */
	public void getContactsByGroupId(int groupId, ContactGroup contactGroup) {
        String[] projection = new String[] { ContactsContract.Data.RAW_CONTACT_ID };
        String whereClause = "data1=? and mimetype='vnd.android.cursor.item/group_membership'";
        String[] whereValues = { groupId + "" };

        Cursor rawIdCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        projection, whereClause, whereValues, ContactsContract.Data.DATA1 + " asc");
        contactGroup.members = new ArrayList<ContactMember>();
        // Each row's raw contact id is used as the raw_contact_id for the name and phone lookups
        // below.
        while (rawIdCursor.moveToNext()) {
            int _id = rawIdCursor.getInt(rawIdCursor
                    .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
            
            
            String[] projection2 = new String[] { ContactsContract.Data.DATA1};
            String whereClause2 = "raw_contact_id=? and mimetype='vnd.android.cursor.item/name'";
            String[] whereValues2 = { _id + "" };
            Cursor Cursor2 = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
            		projection2, whereClause2, whereValues2, ContactsContract.Data.DATA1 + " asc");
            
            ContactMember contactMember = new ContactMember();
            String strContactName=null;
            // Each row overwrites the previous value, so the name kept is the last row in
            // ascending data1 order, or null if there are none.
            while (Cursor2.moveToNext()) {
                strContactName= Cursor2.getString(Cursor2
                        .getColumnIndex(ContactsContract.Data.DATA1));
            }
            Cursor2.close();
            contactMember.name=strContactName;
            
            
            String[] projection3 = new String[] { ContactsContract.Data.DATA1};
            String whereClause3 = "raw_contact_id=? and mimetype='vnd.android.cursor.item/phone_v2'";
            String[] whereValues3 = { _id + "" };
            Cursor Cursor3 = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
            		projection3, whereClause3, whereValues3, ContactsContract.Data.DATA1 + " asc");
            
            String strContactPhone=null;
            // As with the name, only the last phone in ascending order is kept, so a contact with
            // several numbers contributes one, and a contact with none contributes null.
            while (Cursor3.moveToNext()) {
            	strContactPhone= Cursor3.getString(Cursor3
                        .getColumnIndex(ContactsContract.Data.DATA1));
            }
            Cursor3.close();
            contactMember.mobilePhone=strContactPhone;
            
            
            // Members are added in the raw-id query's order, one per membership row, even when the
            // name or phone is null.
            contactGroup.members.add(contactMember);
        }
        rawIdCursor.close();
    }

}
