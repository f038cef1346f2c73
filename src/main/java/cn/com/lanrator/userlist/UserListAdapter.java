/*
 * Binds a list of meeting participants to rows of a grid dialog, and turns taps on a row's video,
 * audio and speaker icons into calls on the hosting activity's native methods. getView builds each
 * row's icons from the user's role, terminal kind and status bit flags, together with static flags
 * on UserStatus and ActiveMeeting7Activity. It stores the row position and an action tag on each
 * clickable icon, so one shared listener can find both the user and the action. The listener hands
 * off to toggleVideo, toggleVoice or setSpeaker, which check the caller's control rights before
 * they cast voice or video or change speaker power; tryCastVideo and releaseSpeaker are their
 * helpers. showTip writes feedback into a text view in the dialog and clears it three seconds
 * later through a Timer and a Handler.
 */
package cn.com.lanrator.userlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.Meeting_GridView_Dlg;
import com.gallelor.android.ActiveMeeting7.R;
import com.gallelor.android.ActiveMeeting7.UserList;
import com.gallelor.android.ActiveMeeting7.UserStatus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserListAdapter extends BaseAdapter {
	/**
	 * Holds the context passed to the constructor, cast to ActiveMeeting7Activity; every native
	 * call and string lookup goes through it.
	 */
	private ActiveMeeting7Activity activity;
	private Meeting_GridView_Dlg gridDialog;
	LayoutInflater inflater = null;
	/**
	 * Holds the caller's list reference as given, so later changes to it show up after
	 * notifyDataSetChanged, and the positions stored on views index into this same list.
	 */
	public List<UserList.UserInfo> users;
	private int offset = 0;
	/**
	 * The tip line belongs to the dialog, not to any row; showTip writes to it and the tip handler
	 * clears it.
	 */
	private TextView tipText;
	
	public UserListAdapter(Context context, List<UserList.UserInfo> users,
			Meeting_GridView_Dlg dialog){
		this.gridDialog = dialog;
		// The tip view is looked up once, so the dialog's layout must already contain
		// imm_tip_message_text when the adapter is built.
		tipText = (TextView) gridDialog.findViewById(R.id.imm_tip_message_text);
		// The cast throws ClassCastException if the context is any other kind of activity.
		activity = (ActiveMeeting7Activity) context;
		this.users = users;
		offset = 0;
		inflater = LayoutInflater.from(activity);
	};
	
	@Override
	public int getCount() {
	return users.size();
	}

	@Override
	public Object getItem(int position) {
	return users.get(position);
	}

	@Override
	public long getItemId(int position) {
	// Ids are simply row positions, so they do not stay with a user when the list changes.
	return position;
	}

	/**
	 * Caches a row's child views so a recycled row can skip findViewById; it is stored as the row
	 * view's plain tag.
	 */
	public static final class ViewHolder {
		ImageView icon;
		TextView userName;
		ImageView desk;
		ImageView hand;
		ImageView audio;
		ImageView video;
		ImageView speaker;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	// A fresh holder is made on every call, but it is replaced by the cached one whenever a row is
	// recycled.
	ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.imm_list_user_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.imm_userIcon);
			holder.userName = (TextView) convertView
					.findViewById(R.id.imm_userName);
			holder.desk = (ImageView) convertView
					.findViewById(R.id.imm_imageDesk);
			holder.hand = (ImageView) convertView
					.findViewById(R.id.imm_imageHand);
			holder.audio = (ImageView) convertView
					.findViewById(R.id.imm_imageAudio);
			holder.video = (ImageView) convertView
					.findViewById(R.id.imm_imageVideo);
			holder.speaker = (ImageView) convertView
					.findViewById(R.id.imm_imageSpeaker);
			// The status tag names the action the shared click listener performs. It is set only
			// when a row is created, because it never varies per user, unlike the position tag set
			// below.
			holder.desk.setTag(R.string.imm_TAG_Status, "tag_desk");
			holder.hand.setTag(R.string.imm_TAG_Status, "tag_hand");
			holder.audio.setTag(R.string.imm_TAG_Status, "tag_sound");
			holder.video.setTag(R.string.imm_TAG_Status, "tag_video");
			holder.speaker.setTag(R.string.imm_TAG_Status, "tag_speaker");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// In room type 1 the video icon is hidden, and the listener also ignores video taps in
		// that room type.
		if(ActiveMeeting7Activity.m_roomtype ==1){
			
			holder.video.setVisibility(View.GONE);
		}
		UserList.UserInfo user ;
		try {
			// Guards against a stale position past the end of the list; the row is returned as is,
			// still showing what it last held.
			if(position > getCount() - 1){
				return convertView;
			}
			 user = users.get(position);
		
		} catch (Exception e) {
		e.printStackTrace();
		return null;
		}
		// The local user's row gets the imm_my string appended to the nickname.
		if(user.userID == UserStatus.mMyUserID){
			holder.userName.setText(user.nickName+activity.getString(R.string.imm_my));
		}else{
			holder.userName.setText(user.nickName);
		}


		// Positions are rewritten on every bind because recycled rows move between positions; the
		// listener parses this string back with Integer.valueOf to index users.
		holder.desk.setTag(R.string.imm_TAG_Position, position + "");
		holder.hand.setTag(R.string.imm_TAG_Position, position + "");
		holder.audio.setTag(R.string.imm_TAG_Position, position + "");
		holder.video.setTag(R.string.imm_TAG_Position, position + "");
		holder.speaker.setTag(R.string.imm_TAG_Position, position + "");
			// Teachers and assistants get a role icon. Everyone else goes to the terminal-kind
			// switch below, and a speaker of neither role has that icon replaced again further
			// down.
			switch (user.type) {
			case UserList.TYPE_TEACHER:
				holder.icon.setBackgroundResource(R.drawable.imm_user_type_teacher);
				break;
			case UserList.TYPE_ASSISTANT:
				holder.icon.setBackgroundResource(R.drawable.imm_user_type_assistant);
				break;
			}
		if (user.type != UserList.TYPE_TEACHER
				&& user.type != UserList.TYPE_ASSISTANT) {
			// icon by terminal kind
			switch (user.utpEx) {
			// For example, utpEx 0 or 54 shows imm_user_type_wphone, while any value not listed,
			// such as 60, shows imm_user_type_student.
			case 0:
			case 54:
			holder.icon.setBackgroundResource(R.drawable.imm_user_type_wphone);
				break;
			case 51:	
		holder.icon.setBackgroundResource(R.drawable.imm_user_type_iphone);
				break;
			case 55:
			holder.icon.setBackgroundResource(R.drawable.imm_user_type_zhongduan);
				break;
			case 52:
			holder.icon.setBackgroundResource(R.drawable.imm_user_type_ipad);
				break;
			case 53:
			holder.icon.setBackgroundResource(R.drawable.imm_user_type_apad);
				break;
			case 59:
				holder.icon.setBackgroundResource(R.drawable.imm_user_type_tv);
				break;
			case 58:
				holder.icon.setBackgroundResource(R.drawable.imm_user_type_mac);
				break;
			default:
	holder.icon.setBackgroundResource(R.drawable.imm_user_type_student);
				break;
			}
		}
		// Sets the audio icon in priority order: a raised hand without a voice cast shows handup,
		// any voice cast shows open, and the local user outside free-speak mode, without admin
		// control and not speaker, sees the default hand. Everyone else sees closed. For example,
		// a status with both HANDUP and VOICECAST set shows open, because the first test fails on
		// the cast bit.
		if((user.status &UserStatus.ST_HANDUP)==UserStatus.ST_HANDUP
				&&((user.status & UserStatus.ST_VOICECAST) != UserStatus.ST_VOICECAST)
				
				){
			holder.audio.setImageResource(R.drawable.imm_audio_handup);
		}else if((user.status & UserStatus.ST_VOICECAST) == UserStatus.ST_VOICECAST){
			holder.audio.setImageResource(R.drawable.imm_audio_open);
		}else if(UserStatus.bSpeakFreeMode == false&&user.userID == UserStatus.mMyUserID&&
				UserStatus.isAdminControl() == false && (user.status & UserStatus.ST_SPEAKER) != UserStatus.ST_SPEAKER){
			holder.audio.setImageResource(R.drawable.imm_audio_handup_def);
		}else{
			holder.audio.setImageResource(R.drawable.imm_audio_close);
		}
		// Reset first because rows are recycled; only the speaker branches below switch it to
		// imm_speaker_set.
		holder.speaker.setImageResource(R.drawable.imm_speaker_display);
		// For teachers and assistants the speaker mark also needs ST_ASSIS_RUN_COURSE. Other
		// speakers get both the speaker mark and the speaker role icon.
		if ((user.status & UserStatus.ST_SPEAKER) == UserStatus.ST_SPEAKER) {
			if (user.type == UserList.TYPE_ASSISTANT
					|| user.type == UserList.TYPE_TEACHER) {
				if ((user.status & UserStatus.ST_ASSIS_RUN_COURSE) == UserStatus.ST_ASSIS_RUN_COURSE) {
					holder.speaker.setImageResource(R.drawable.imm_speaker_set);
				}
			} else {
				holder.icon
				.setBackgroundResource(R.drawable.imm_user_type_speaker);
				holder.speaker.setImageResource(R.drawable.imm_speaker_set);

			}
		}
		// In admin mode the video icon follows the cast flag and whether the user's feed is
		// showing; otherwise it follows whether the user has a camera.
		if(UserStatus.bAdminMode){
			if ((user.status & UserStatus.ST_VIDEOCAST) == UserStatus.ST_VIDEOCAST) {
			if(user.isShowing){
				holder.video.setImageResource(R.drawable.imm_video_open);}else{
					holder.video.setImageResource(R.drawable.imm_video_close);
				}
			holder.video.setOnClickListener(operationClickListener);
		} else {
			holder.video.setImageResource(R.drawable.imm_video_close);
			holder.video.setOnClickListener(operationClickListener);
			}
		
			try {
				// any shown secondary capture marks the video as open
				if(user.getCapArray() != null && user.getCapArray().size()>1){
					// Runs even when ST_VIDEOCAST is clear, so a showing capture can override the
					// closed icon set just above; index 0 is never examined.
					for (int i = 1; i < user.getCapArray().size(); i++) {
						if(user.getCapArray().get(i).isShowing()){
							holder.video.setImageResource(R.drawable.imm_video_open);
							break;
						}
					}
				
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		} else {
			// The checked icon appears only for a user who has a camera and whose feed is showing;
			// every other case gets plain imm_video_view.
			if ((user.status & UserStatus.ST_HAVE_CAMERA) == UserStatus.ST_HAVE_CAMERA) {
			if(user.isShowing){
				holder.video.setImageResource(R.drawable.imm_video_view_checked);
			}else{
				holder.video.setImageResource(R.drawable.imm_video_view);
			}
			holder.video.setOnClickListener(operationClickListener);
			} else {
	holder.video.setImageResource(R.drawable.imm_video_view);
				holder.video.setOnClickListener(operationClickListener);
			}
		}
		// The local user's own video icon ignores the per-user flags above. It follows
		// m_ShowMyVideoCloseBtn alone, with bAdminMode choosing between the admin icon set and the
		// viewer icon set.
		if (user.userID == UserStatus.mMyUserID) {
			if (UserStatus.bAdminMode) {
			if (ActiveMeeting7Activity.m_ShowMyVideoCloseBtn) {
			holder.video.setImageResource(R.drawable.imm_video_open);
				} else {
					holder.video
					.setImageResource(R.drawable.imm_video_close);
				}
			} else {
				if (ActiveMeeting7Activity.m_ShowMyVideoCloseBtn) {
					holder.video
							.setImageResource(R.drawable.imm_video_view_checked);
				} else {
					holder.video.setImageResource(R.drawable.imm_video_view);
				}
			}
		}
		
		// One listener serves all rows and tells them apart by the two tags; the desk and hand
		// icons carry tags but get no listener here.
		holder.speaker.setOnClickListener(operationClickListener);
		holder.audio.setOnClickListener(operationClickListener);
		holder.video.setOnClickListener(operationClickListener);
		
	return convertView;
	}

	View.OnClickListener operationClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View view) {
	// Both tags must already be on the view: the position from the latest bind and the status from
	// row creation.
	final int position = Integer.valueOf((String) view
	.getTag(R.string.imm_TAG_Position));
	String tag = (String) view.getTag(R.string.imm_TAG_Status);
	UserList.UserInfo user = users.get(position);
	// Video taps are ignored in room type 1, refused with a tip for user type 15, and ignored for
	// user type 9.
	if (tag.equals("tag_video")) {
		if(ActiveMeeting7Activity.m_roomtype ==1){
			return;
		}
	if (user.type == 15) {
		showTip(activity.getString(R.string.imm_can_not_set_meet_control));
	return;
			}
		
			if ((user.type != 9)) {
				
				// For another user, a controller in admin mode may toggle any video. Anyone else
				// may toggle only when the target is casting video (in admin mode) or has a camera
				// (outside it). Either way the handler then returns.
				if(user.userID != UserStatus.mMyUserID){
					
				if (UserStatus.isAdminControl()
						&& UserStatus.bAdminMode
						){
				
					toggleVideo(user, position);
				}else if((UserStatus.bAdminMode
						&&(user.status&UserStatus.ST_VIDEOCAST)!=0)
					||(!UserStatus.bAdminMode
						&&(user.status&UserStatus.ST_HAVE_CAMERA)!=0)
						){
					
					toggleVideo(user, position);
				}
					
					return;
					
			}else if(user.userID == UserStatus.mMyUserID ){
               if((UserStatus.isAdminControl()
            		   ||UserStatus.bSpeaker)){
            	   if (activity.check_video_bottom.isChecked()) {
 					showTip(user.nickName
 							+ activity.getString(R.string.imm_att_video_close));
 				} else {
 					showTip(user.nickName
 							+ activity.getString(R.string.imm_att_video_open));
 				}
        	  
        	   activity.check_video_bottom.setChecked(!activity.check_video_bottom
							.isChecked());
        	   if(UserStatus.bAdminMode){
					if (ActiveMeeting7Activity.m_ShowMyVideoCloseBtn) {
						activity.nativeCastUserVideo(user.userID, user
								.getUos().mainVidCap, false);
					} else {
						activity.nativeCastUserVideo(user.userID, user.getUos().mainVidCap, true);
					}
					Message msg =cn.com.lanrator.util.MessageUtil.createMessage(ActiveMeeting7Activity.mHandler,
							1064);
ActiveMeeting7Activity.mHandler.sendMessage(msg);
				}return;
              }
				}
			}
			
	} else if (tag.equals("tag_sound")) {
		// Audio taps go to toggleVoice for every user type except 9. Speaker taps refuse type 15
		// with a tip and otherwise need admin control.
		if (user.type != 9) {
		toggleVoice(user, position);
				}
			} else if (tag.equals("tag_speaker")) {
				if (user.type == 15) {
		showTip(activity.getString(R.string.imm_can_not_set_meet_control));
	return;
				}
		if (UserStatus.isAdminControl()) {
		setSpeaker(user, position);
			}
			}
		}
	};

	/**
	 * Branches on the target's role: teacher, assistant, or anyone else. The assistant branch
	 * returns early; the final branch needs admin control and otherwise only shows a tip.
	 */
	public void setSpeaker(final UserList.UserInfo user, final int position) {
		// Only the first five users are scanned; for example, a list of 8 gives max 5 and a list
		// of 3 gives 3, so a user past index 4 is never found here.
		int max = users.size() <= 5 ? users.size() : 5;
		// A teacher acts only on their own row; a tap on another teacher's row shows
		// imm_noset_speaker_teacher3.
		if(user.type == UserList.TYPE_TEACHER){
			if(user.userID ==UserStatus.mMyUserID){
				if((  (user.status & UserStatus.ST_SPEAKER)!=0)){
					if((user.status & UserStatus.ST_ASSIS_RUN_COURSE)==0){
						// Stops voice, and video in room type 0, for the first assistant among the
						// top five who holds run-course power, then recalls that power.
						for (int j = 0; j < max; j++) {
							UserList.UserInfo speakUser = users.get(j);
							if((speakUser.type == UserList.TYPE_ASSISTANT)&&(speakUser.status & UserStatus.ST_ASSIS_RUN_COURSE)!=0){

								activity.nativeCastUserVoice(speakUser.userID, false);
								if(ActiveMeeting7Activity.m_roomtype ==0){activity.nativeCastUserVideo(speakUser.userID, 0, false);}
								break;
							}else{
								continue;
							}
						}
						ActiveMeeting7Activity.nativeSetCGlobal_RecallPower(UserStatus.ST_ASSIS_RUN_COURSE);
						
					}
					
				}else{
					// A teacher who is not yet speaker first releases the first non-teacher,
					// non-assistant speaker (keep is false), then recalls speaker and run-course
					// power.
					releaseSpeaker(false);
					ActiveMeeting7Activity.nativeSetCGlobal_RecallSpeaker(0);
					ActiveMeeting7Activity.nativeSetCGlobal_RecallPower(UserStatus.ST_ASSIS_RUN_COURSE);
				
					}
			}else{
				this.showTip(activity.getString(R.string.imm_noset_speaker_teacher3));
			}
		}else if(user.type ==UserList.TYPE_ASSISTANT){
			if(user.userID ==UserStatus.mMyUserID){
				if(UserStatus.bRun_course){
					
				if((user.status & UserStatus.ST_SPEAKER)==0){

					releaseSpeaker(false);
					ActiveMeeting7Activity.nativeSetCGlobal_RecallSpeaker(0);
				}
				}
			}else{
			
				
				if((user.status & UserStatus.ST_SPEAKER)==0){
					releaseSpeaker(false);
					ActiveMeeting7Activity.nativeSetCGlobal_RecallSpeaker(0);
					ActiveMeeting7Activity.nativeSetCGlobal_SetAssPower(user.userID, UserStatus.ST_ASSIS_RUN_COURSE, true);
					activity.nativeCastUserVoice(user.userID, true);

				}else{
					if((user.status & UserStatus.ST_ASSIS_RUN_COURSE)==0){
					ActiveMeeting7Activity.nativeSetCGlobal_SetAssPower(user.userID, UserStatus.ST_ASSIS_RUN_COURSE, true);
					activity.nativeCastUserVoice(user.userID, true);
					}else{
					
						
						activity.nativeCastUserVoice(user.userID, false);
								ActiveMeeting7Activity.nativeSetCGlobal_RecallPower(UserStatus.ST_ASSIS_RUN_COURSE);
								
						
					}
					
				}
				}
			return;
			}else if(UserStatus.isAdminControl() && user != null){
				// A non-speaker: the first speaker in the top five is released (keep is true, so
				// teachers and assistants are included). The user is then marked speaker and voice
				// is cast, plus video in room type 0 under admin mode. A current speaker has
				// speaker recalled and voice stopped, plus video in room type 0.
				if((user.status & UserStatus.ST_SPEAKER)==0){
					releaseSpeaker(true);
					ActiveMeeting7Activity.nativeUserStatus(user.userID, UserStatus.ST_SPEAKER, true);
					activity.nativeCastUserVoice(user.userID, true);
					if(ActiveMeeting7Activity.m_roomtype ==0&&UserStatus.bAdminMode){activity.nativeCastUserVideo(user.userID, 0, true);}
	
					this.showTip(activity.getString(R.string.imm_set_speaker_success1)+" "
							+ user.nickName + " "+activity.getString(R.string.imm_set_speaker_success2));
				}else{
					ActiveMeeting7Activity.nativeSetCGlobal_RecallSpeaker(0);
					activity.nativeCastUserVoice(user.userID, false);
					if(ActiveMeeting7Activity.m_roomtype ==0){activity.nativeCastUserVideo(user.userID, 0, false);}
					this.showTip(activity.getString(R.string.imm_off_set_speaker_success1)
							+ user.nickName + activity.getString(R.string.imm_off_set_speaker_success2));
				}
		}else{
	this.showTip(activity.getString(R.string.imm_only_compere_set_speaker));
			}
	}
	
	
	/**
	 * The outer gate passes on admin control, a speaker target or free-speak mode; otherwise only
	 * the local user's row acts, toggling a hand-raise request. Every local-user branch ends in
	 * activity.SetVoiceSpeak and differs only in its tip and the electronic-hands flag.
	 */
	public void toggleVoice(final UserList.UserInfo user, final int position) {
	if (UserStatus.isAdminControl()
				|| ((user.status & UserStatus.ST_SPEAKER) == UserStatus.ST_SPEAKER)
			||	UserStatus.bSpeakFreeMode==true) {
			// For the local speaker, the tip follows the current cast bit (casting means it will
			// close) before SetVoiceSpeak is called.
			if(user.userID == UserStatus.mMyUserID &&
					(user.status & UserStatus.ST_SPEAKER) == UserStatus.ST_SPEAKER){
				if((user.status & UserStatus.ST_VOICECAST)!=0){
					showTip(user.nickName +activity.getString(R.string.imm_att_voice_close));
				}
				else{
					
					showTip(user.nickName +activity.getString(R.string.imm_att_voice_open));
				}
					activity.SetVoiceSpeak();
					return;
			}else if (user.userID == UserStatus.mMyUserID
					&&(user.status & UserStatus.ST_VOICECAST)!=0
					) {
				showTip(user.nickName +activity.getString(R.string.imm_att_voice_close));

				activity.SetVoiceSpeak();
					return;
				}else if(user.userID == UserStatus.mMyUserID &&(user.status & UserStatus.ST_VOICECAST)==0
						&&UserStatus.isAdminControl()
						){
					showTip(user.nickName +activity.getString(R.string.imm_att_voice_open));
						activity.SetVoiceSpeak();
						return;
					}else if(user.userID == UserStatus.mMyUserID &&(user.status & UserStatus.ST_VOICECAST)==0
						&&!UserStatus.isAdminControl()
						&&!UserStatus.bSpeakFreeMode
							){
						// Neither speaker nor hand raised clears all_menu_electronic_hands; a
						// raised hand only shows the waiting tip and calls nothing.
						if((user.status & UserStatus.ST_SPEAKER)==0&&(user.status & UserStatus.ST_HANDUP)==0){
					showTip(user.nickName +activity.getString(R.string.imm_please_at_main_checked_btn_speaker));
							activity.all_menu_electronic_hands=false;
								activity.SetVoiceSpeak();
								return;
							}else if((user.status & UserStatus.ST_HANDUP)!=0){
								showTip(activity.getString(R.string.imm_tv_wait_admin_agreewith_speak));
						
								return;
							}else{
								showTip(user.nickName +activity.getString(R.string.imm_att_voice_open));
					activity.SetVoiceSpeak();
								
								return;
							}
					}else if(user.userID == UserStatus.mMyUserID &&(user.status & UserStatus.ST_VOICECAST)==0
							&&!UserStatus.isAdminControl()
							&&UserStatus.bAdminMode
							&&UserStatus.bSpeakFreeMode
								){
								if((user.status & UserStatus.ST_VOICECAST)==0){
									showTip(user.nickName +activity.getString(R.string.imm_att_voice_open));
									activity.SetVoiceSpeak();
									return;
								}else{
									showTip(user.nickName +activity.getString(R.string.imm_att_voice_open));
									activity.SetVoiceSpeak();
									return;
								}
						}else if(user.userID == UserStatus.mMyUserID &&
								!UserStatus.isAdminControl()
								&&UserStatus.bSpeakFreeMode
								){
								// In free-speak mode without control, the tip follows the cast
								// bit; for example, not casting shows imm_att_voice_open.
								if((user.status & UserStatus.ST_VOICECAST)==0){
									showTip(user.nickName +activity.getString(R.string.imm_att_voice_open));
									activity.SetVoiceSpeak();
									return;
								}else{
									showTip(user.nickName +activity.getString(R.string.imm_att_voice_close));
									activity.SetVoiceSpeak();
									
									return;
								}
									
							}
			// Only other users' rows reach here, because each local-user case above returns. A
			// controller stops an active voice cast, or clears a raised hand and then casts voice;
			// without control only a tip is shown.
			if (UserStatus.isAdminControl()) {
				if ((user.status & UserStatus.ST_VOICECAST) != 0) {
					this.showTip(user.nickName +activity.getString(R.string.imm_att_voice_close));
					activity.nativeCastUserVoice(user.userID, false);
				} else {
					if ((user.status & UserStatus.ST_HANDUP) != 0) {
						ActiveMeeting7Activity.nativeUserStatus(user.userID, UserStatus.ST_HANDUP, false);
					}
					this.showTip(user.nickName +activity.getString(R.string.imm_att_voice_open));

					activity.nativeCastUserVoice(user.userID, true);
				}
			} else {
				this.showTip(activity.getString(R.string.imm_only_compere_open_or_close_voice));
			}
		} else if (user.userID == UserStatus.mMyUserID) {
			// Outside the gate, the local user's tap withdraws a raised hand or raises one by
			// setting all_menu_electronic_hands, then calls SetVoiceSpeak.
			if ((user.status & UserStatus.ST_HANDUP) == UserStatus.ST_HANDUP) {
				showTip(activity.getString(R.string.imm_tv_electronic_hands_cancle_request));
				activity.all_menu_electronic_hands = false;
			} else {
				showTip(activity.getString(R.string.imm_tv_wait_admin_agreewith_speak));
				activity.all_menu_electronic_hands = true;
			}
			activity.SetVoiceSpeak();
		}
	}

	/**
	 * Chooses channels by capture count. With more than two captures, row 0 walks every capture
	 * from index 1, and other rows use the main capture; exactly two also uses the main capture,
	 * and fewer uses channel 0 with isMain false. For example, a count of 3 at position 0 tries
	 * captures 1 and 2.
	 */
	public void toggleVideo(final UserList.UserInfo user, final int position) {
		if(user.getCapCount() > 2){
			if(position ==0){
				
				for (int i = 1; i < user.getCapCount(); i++) {
					// Each pass first offers capture i to tryCastVideo. Capture i is
					// toggled only when that call declines.
					if(!tryCastVideo(user, user.userID, user.getCapArray().get(i).getChannel(), true)){
						ActiveMeeting7Activity.nativeOpenCloseVideo(user.userID, user.getCapArray().get(i).getChannel());
						// The tip reads isShowing as it stands before this toggle, so a feed that
						// is showing reports closing.
						if (user.isShowing) {
	this.showTip(user.nickName +activity.getString(R.string.imm_att_video_close));
		}
		else {
	this.showTip(user.nickName + activity.getString(R.string.imm_att_video_open));
						}
					}
		}
				
			}else{
				if(!tryCastVideo(user, user.userID, user.getUos().mainVidCap, true)){
					int cannel = user.getUos().mainVidCap;
					ActiveMeeting7Activity.nativeOpenCloseVideo(user.userID, cannel );
					if (user.isShowing) {
						this.showTip(user.nickName +activity.getString(R.string.imm_att_video_close));
					}
					else {
							this.showTip(user.nickName + activity.getString(R.string.imm_att_video_open));
						}
					Log.i("meetinggridview", "user.userID="+user.userID+"   cannel="+cannel);
				}
		}
			
		}else if(user.getCapCount() == 2){
			if(!tryCastVideo(user, user.userID, user.getUos().mainVidCap, true)){
			int cannel =user.getUos().mainVidCap;
					ActiveMeeting7Activity.nativeOpenCloseVideo(user.userID, cannel);
					if (user.isShowing) {
							this.showTip(user.nickName +activity.getString(R.string.imm_att_video_close));
						}
						else {
							this.showTip(user.nickName + activity.getString(R.string.imm_att_video_open));
						}
					}
			
		}else{
			if(!tryCastVideo(user, user.userID, 0, false))
			{ActiveMeeting7Activity.nativeOpenCloseVideo(user.userID, 0);
			if (user.isShowing) {
					this.showTip(user.nickName +activity.getString(R.string.imm_att_video_close));
				}
				else {
						this.showTip(user.nickName + activity.getString(R.string.imm_att_video_open));
					}}
			
		}
	}
	
	/** In admin mode the host casts the channel for everyone; returns false when not handled here. */
	public boolean tryCastVideo(final UserList.UserInfo user, int userId, int channel, boolean isMain){
		if(ActiveMeeting7Activity.m_roomtype == 0&&UserStatus.bAdminMode&&UserStatus.isAdminControl()){
			if(isMain){
				for (int j = 0; j <user.getCapArray().size(); j++) {
					int capChannel = user.getCapArray().get(j).getChannel();
					if(capChannel == channel){
						if (user.uos.arrVidCap.get(j).isShowing()){
		activity.nativeCastUserVideo(userId,channel, false);
						}else{
					activity.nativeCastUserVideo(userId, channel, true);
						}
					}
					
				}
				return true;
			}else
			{
				if((user.status & UserStatus.ST_VIDEOCAST) != 0){
				
					activity.nativeCastUserVideo(userId,channel, false);
				}else{
					
					activity.nativeCastUserVideo(userId, channel, true);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
		try {
			super.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	Timer hideTimer=null;
	/**
	 * Each call replaces the text, drops any pending clear message and cancels the previous timer,
	 * so only the newest tip's three-second window counts. For example, tips at 0 s and 2 s leave
	 * the second one until about 5 s. The timer task posts to tipHandler instead of touching the
	 * view itself.
	 */
	public void showTip(String tip){
		tipText.setText(tip);
		tipHandler.removeMessages(1);
		if(hideTimer!=null)hideTimer.cancel(); 
		hideTimer = new Timer(); 
		TimerTask task = new TimerTask() { 
		@Override 
			public void run() { 
				Message message = new Message(); 
				message.what = 1; 
				tipHandler.sendMessage(message); 
			} 
		}; 
	hideTimer.schedule(task, 3 * 1000); 
	}
	
	// clears the tip text once the timer fires
	Handler tipHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
		// what 1 is both the code removed in showTip and the code the timer task sends. Cancelling
		// and nulling the timer here means the next showTip starts from none.
		if (msg.what == 1) { 
				tipText.setText("");
				if(hideTimer != null){
					hideTimer.cancel();
				hideTimer=null;
				}
		}
		super.handleMessage(msg);
		}
		
	};
	
/**
 * Stops voice, and video in room type 0, for the first speaker among the top five users, then
 * stops looking. With keep false, teacher and assistant speakers are skipped. For example, a
 * teacher speaker at index 0 and a student speaker at index 2 releases only the student; with keep
 * true, the teacher at index 0 is released instead.
 */
public  void releaseSpeaker(boolean keep){
	
		int max = users.size() <= 5 ? users.size() : 5;
		for (int i = 0; i < max; i++) {
			UserList.UserInfo user = users.get(i);
			if ((user.status & UserStatus.ST_SPEAKER) != 0) {
				if (!keep) {
					if (user.type == UserList.TYPE_TEACHER
							|| user.type == UserList.TYPE_ASSISTANT)
						continue;
				}						
				activity.nativeCastUserVoice(user.userID, false);
				if(ActiveMeeting7Activity.m_roomtype == 0) activity.nativeCastUserVideo(user.userID, 0,false);
					break;
			}
		}
}
}
