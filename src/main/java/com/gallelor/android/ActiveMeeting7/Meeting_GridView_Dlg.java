package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanrator.userlist.UserListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The attendee panel: every user in the meeting with the speaker, voice, video and hand-up
 * controls of UserListAdapter, and a tip line for the answers to those controls. From here the
 * room invites contacts and calls a phone in; the panel owns the progress dialog shown while a
 * phone call is placed.
 */
public class Meeting_GridView_Dlg extends Dialog {
	private static ProgressDialog progressDialog = null;

	private final Context context;
	private final List<UserList.UserInfo> users = new ArrayList<UserList.UserInfo>();
	private final ListView userListView;
	private final TextView tipText;
	private UserListAdapter adapter;

	public Meeting_GridView_Dlg(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.imm_meeting_gridview_dlg);
		userListView = (ListView) findViewById(R.id.imm_meeting_user_list);
		tipText = (TextView) findViewById(R.id.imm_tip_message_text);
		findViewById(R.id.imm_meeting_invite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ActiveMeeting7Activity) context).goInviteActivityInputActivity();
			}
		});
		findViewById(R.id.imm_meeting_call_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				((ActiveMeeting7Activity) context).goCallPhoneActivity();
			}
		});
		init();
		updateUserList();
	}

	/** Clears the tip line and binds a fresh adapter to the list. */
	public void init() {
		tipText.setText("");
		adapter = new UserListAdapter(context, users, this);
		userListView.setAdapter(adapter);
	}

	/** Reloads the users: teachers and assistants first, then by user id. */
	public void updateUserList() {
		users.clear();
		if (ActiveMeeting7Activity.mUserList != null) {
			users.addAll(ActiveMeeting7Activity.mUserList.m_usermap.values());
		}
		Collections.sort(users, new Comparator<UserList.UserInfo>() {
			@Override
			public int compare(UserList.UserInfo a, UserList.UserInfo b) {
				int ra = (a.type == UserList.TYPE_TEACHER || a.type == UserList.TYPE_ASSISTANT) ? 0 : 1;
				int rb = (b.type == UserList.TYPE_TEACHER || b.type == UserList.TYPE_ASSISTANT) ? 0 : 1;
				if (ra != rb) {
					return ra - rb;
				}
				return a.userID < b.userID ? -1 : (a.userID == b.userID ? 0 : 1);
			}
		});
		adapter.notifyDataSetChanged();
	}

	/** Shows the "please wait" progress dialog (one at a time). */
	public static void showProgressDialog(Context context) {
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.imm_onload_please_wait));
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/** May be called from the library's thread; the dialog is closed on the main thread. */
	public static void closeProgressDialog() {
		final ProgressDialog dialog = progressDialog;
		progressDialog = null;
		if (dialog == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
