/*
 * Keeps one process-wide copy of the local user's meeting permissions and states in static fields,
 * and turns incoming room and user status packets into handler messages for
 * ActiveMeeting7Activity. A packet goes first through a byte[] overload, which decodes
 * little-endian integers, and then through an int-based handler that compares old and new values
 * before it posts messages. Status changes for the local user are passed to OnSetMyStatus, which
 * sets each flag named in the bit mask. The outgoing setters write the local flag, report the
 * change through native calls, update mUserList, and post 1059 when that update reports a change.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import cn.com.lanrator.util.MessageHelper;

public class UserStatus {
	private static final String TAG_USERSTATUS = "UserStatus";

	/*
	/ User Status Bit Flags
	*/
	public static int ST_LOGINSRV     = 0x0001;
	public static int ST_LOGINCLS     = 0x0002;
	public static int ST_EWBCAST      = 0x0010;
	public static int ST_HANDUP       = 0x0020;
	public static int ST_VOICECAST    = 0x0004;
	public static int ST_VIDEOCAST    = 0x0008;
	public static int ST_SCREENCAST   = 0x0040;
	/**
	 * 0x0100 shifted left by 16 bits gives 0x01000000, a bit above every other user flag in this
	 * group.
	 */
	public static int ST_PHONE        = 0x0100<<16;
	public static int ST_WEBCAST      = 0x0080;
	public static int ST_MOVIECAST    = 0x0100;
	public static int ST_LOCK      	  = 0x0200;
	public static int ST_ALWREC       = 0x0400;
	public static int ST_WB       	  = 0x0800;
	public static int ST_SPEAKER      = 0x0100000;
	public static int ST_ASSIS_VIDEO_CONTROL      = 0x1000;
	public static int ST_ASSIS_AUDIO_CONTROL      = 0x2000;
	public static int ST_ASSIS_SCREEN_CAST      = 0x4000;
	public static int ST_ASSIS_RUN_COURSE      = 0x8000;
	public static int ST_ASSIS_CONTROL_STU     = 0x10000;
	public static int ST_BANTEXT      = 0x400000;
	public static int ST_HAVE_PAN     = 0x200000;
	public static int ST_HAVE_CAMERA  = 0x800000;
	public static int ST_APPLAUD      = 0x2000000;
	public static int ST_SMILE        = 0x4000000; //微笑.
	public static int ST_BANP2P       = 0x10000000; //私聊.
	public static int ST_BANSENDFILE  = 0x8000000;  //上传文件.
	public static int ST_BAN_PLAYVOC  = 0x20000000;   //播放声音.
	
	//Client  Auto update request.
	public static int ST_GET_MSG 			= 0x1000;
	public static int ST_GET_GROUPLIST		= 0x2000;
	public static int ST_GET_FRIENDLIST		= 0x4000;
	public static int ST_GET_COLLECTION	    = 0x8000;
	public static int ST_GET_UHOST			= 0x10000;
	public static int ST_GET_ALL_DEPT_USER	= 0x40000;
	/**
	 * This and ST_GET_DEPT_INFO both equal 0x20000, so a mask test cannot tell the two apart.
	 */
	public static int ST_RCV_STU_2_NORMAL	= 0x20000;
	public static int ST_GET_DEPT_INFO = 0X20000;
	
	/**
	 * Matched against nType in OnSetRoomStatus: 0x14 is 20 and 0x27 is 39.
	 */
	public static int TUT_ADMIN_MODE = 0x14; //管理员控制.
	public static int TUT_SPEAKFREE_MODE = 0x27;
	
	public static boolean bHaveCamera = false;
	public static boolean bAdminMode = false;
	/**
	 * Starts true, unlike the other mode flags, so a speak-free packet with nParam 1 sent before
	 * any change posts nothing.
	 */
	public static boolean bSpeakFreeMode = true;
	public static boolean bIsAssistant = false;
	/**
	 * True if the local user is either admin or assistant.
	 */
	public static boolean isAdminControl(){
		return bIsAdmin||bIsAssistant;
	}
	public static boolean bIsAdmin = false;
	public static boolean bRun_course = false;
	public static boolean bCanUseWb = false;
	public static boolean bAllowRec = false;
	public static boolean bBanText = false;
	public static boolean bStartVideo = false;
	public static boolean bSpeaker = false;
	public static boolean bHandup = false;
	public static boolean bStartVoice = false;
	public static boolean bCanplayerVoice = true;
	public static boolean bApplaud = false;
	/**
	 * Compared with the user ID of each incoming status packet to decide whether it also applies
	 * to the local flags.
	 */
	public static int mMyUserID = 0;
	public static UserList.UserInfo mMyuser;
	private ActiveMeeting7Activity mContext;
	/**
	 * The cast throws ClassCastException for any Context that is not an ActiveMeeting7Activity.
	 */
	public UserStatus(Context context) {
		super();
		mContext = (ActiveMeeting7Activity)context;
	}
	/**
	 * Needs 8 bytes: type at offset 0 and parameter at offset 4. Shorter input is dropped without
	 * effect, so updatePermissions is not called either.
	 */
	void OnSetRoomStatus(byte[] data, int length) {
		if (length < 4)
			return;
		byte[] buf = new byte[4];
		System.arraycopy(data, 0, buf, 0, 4);
		int nType = UDPServer.toIntegerLE(buf);
		if (length < 8)
			return;
		System.arraycopy(data, 4, buf, 0, 4);
		int nParam = UDPServer.toIntegerLE(buf);
		
		OnSetRoomStatus(nType, nParam);
	}
	
	/**
	 * Messages are posted only when a mode actually flips, so repeated packets with the same value
	 * are silent. updatePermissions runs for every call, whatever the type.
	 */
	void OnSetRoomStatus(int nType, int nParam){
		
		if(nType == TUT_ADMIN_MODE){
			// Values other than 0 or 1 leave admin mode unchanged.
			if(nParam == 0 || nParam == 1){
				boolean bNewAdminMode;
				if(nParam == 0)
					bNewAdminMode = false;
				else
					bNewAdminMode = true;
				if(bAdminMode != bNewAdminMode){
					bAdminMode = bNewAdminMode;
					// Entering admin mode also revokes whiteboard use, and a later ST_WB grant
					// must restore it.
					if (bAdminMode == true) {
						ActiveMeeting7Activity.m_firstIsAdmin = true;
						bCanUseWb = false;
						Message msg = MessageHelper.obtainMessage(
								ActiveMeeting7Activity.mHandler,
								1047);//0x417
						ActiveMeeting7Activity.mHandler.sendMessage(msg);
					} else {
						Message msg = MessageHelper.obtainMessage(
								ActiveMeeting7Activity.mHandler,
								1048);//0x418
						ActiveMeeting7Activity.mHandler.sendMessage(msg);
					}
				}
			}
			
		}
		if(nType == TUT_SPEAKFREE_MODE){
			boolean bNewSpeakFreeMode;
			// Any value other than 1 means off. For example, nParam 2 turns speak-free off,
			// whereas admin mode would ignore it.
			bNewSpeakFreeMode = nParam == 1;
			if(bSpeakFreeMode!=bNewSpeakFreeMode){
				bSpeakFreeMode = bNewSpeakFreeMode;
				if(bSpeakFreeMode==true){
					Message msg = MessageHelper.obtainMessage(
							ActiveMeeting7Activity.mHandler,
							1049);//0x419
					ActiveMeeting7Activity.mHandler.sendMessage(msg);
				}else{	
					Message msg = MessageHelper.obtainMessage(
							ActiveMeeting7Activity.mHandler,
							1050);//0x41a
					ActiveMeeting7Activity.mHandler.sendMessage(msg);	
				}
			}
		}
		
		ActiveMeeting7Activity.surfaceEwb.updatePermissions();
	}

	/**
	 * Layout: user ID (0–3), status mask (4–7), enable byte (8). Packets of 8 bytes or fewer are
	 * dropped, so at least 9 bytes are required.
	 */
	void OnSetUserStatus(byte[] data, int length) {
		if (length < 8)
			return;
		byte[] buf = new byte[4];
		System.arraycopy(data, 0, buf, 0, 4);
		int nUserID = UDPServer.toIntegerLE(buf);
		System.arraycopy(data, 4, buf, 0, 4);
		int nStatus = UDPServer.toIntegerLE(buf);
		if (8 >=length)
			return;
		// The byte is signed, and only 0 and 1 are compared later, so other values count as "not
		// 1" or "not 0" depending on the flag.
		byte nEnable = data[8];
		if (nUserID == mMyUserID) {
			OnSetMyStatus(nStatus, nEnable);
		}
		
		// Sent for any user whose mask includes the speaker bit, whether that bit is being enabled
		// or disabled.
		if ((UserStatus.ST_SPEAKER & nStatus) != 0) {
			Message msg = MessageHelper.obtainMessage(
					ActiveMeeting7Activity.mHandler,
					1045);
			ActiveMeeting7Activity.mHandler.sendMessage(msg);	
		} 	
		// Every accepted packet, local or remote, is forwarded with its raw ID, mask and enable
		// value.
		Message msg = MessageHelper.obtainMessageWithArgs(
				ActiveMeeting7Activity.mHandler, 
				1056, 
				(Integer)nUserID, 
				nStatus, 
				nEnable);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);	
	}

	/**
	 * Each bit is tested on its own, so one mask can update several flags with the same nEnable.
	 * Example: nStatus 0x0C00 (ST_WB|ST_ALWREC) with nEnable 1 sets both bCanUseWb and bAllowRec.
	 */
	void OnSetMyStatus(int nStatus, int nEnable) {
		// Only posts a message; bStartVoice is not changed here.
		if ((ST_VOICECAST & nStatus) != 0) {

			if (nEnable == 1) {

				Message msg = MessageHelper.obtainMessage(
						ActiveMeeting7Activity.mHandler,
						1022);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);
			} else {
				Message msg = MessageHelper.obtainMessage(
						ActiveMeeting7Activity.mHandler,
						1025);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);
			}

		}
		// Inverted because this is a ban: enable 0 allows playback, and any other value blocks it.
		if ((ST_BAN_PLAYVOC & nStatus) != 0) {
			if (nEnable == 0)
				bCanplayerVoice = true;
			else
				bCanplayerVoice = false;
			Message msg = MessageHelper.obtainMessage(
					ActiveMeeting7Activity.mHandler,
					2005);
			ActiveMeeting7Activity.mHandler.sendMessage(msg);
		}
		if ((UserStatus.ST_WB & nStatus) != 0) {
			if (nEnable == 1)
				bCanUseWb = true;
			else
				bCanUseWb = false;
		} 
		
		if((UserStatus.ST_ALWREC & nStatus) != 0) {
			
			if(nEnable == 1)
				bAllowRec = true;
			else
				bAllowRec = false;
		}
		
		if((UserStatus.ST_BANTEXT & nStatus) != 0) {
			
			if(nEnable == 1)
				bBanText = true;
			else
				bBanText = false;
		}
		
		if((UserStatus.ST_VIDEOCAST & nStatus) != 0) {
			
			if(nEnable == 1)
				bStartVideo = true;
			else
				bStartVideo = false;
			Log.d(TAG_USERSTATUS, "On Set My Status bStartVideo = "
					+ bStartVideo);
			if (UserStatus.bStartVideo== true) {

				Message msg = MessageHelper.obtainMessage(
						ActiveMeeting7Activity.mHandler,
						1043);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);
			} else {
				Message msg = MessageHelper.obtainMessage(
						ActiveMeeting7Activity.mHandler,
						1044);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);
			}
			
		}
		if((UserStatus.ST_SPEAKER & nStatus) != 0) {
			if(nEnable == 1)
				bSpeaker = true;
			else
				bSpeaker = false;
			
			if (UserStatus.bSpeaker== true) {

				Message msg = MessageHelper.obtainMessage(
						ActiveMeeting7Activity.mHandler,
						1045);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);
			} else {
				Message msg = MessageHelper.obtainMessage(
						ActiveMeeting7Activity.mHandler,
						1046);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);
			}
		}
		
		if((UserStatus.ST_ASSIS_RUN_COURSE & nStatus) != 0) {
			
			if(nEnable == 1)
				bRun_course = true;
			else
				bRun_course = false;
		}
		ActiveMeeting7Activity.surfaceEwb.updatePermissions();
		
	}

	/**
	 * Informs native code first, then mirrors the change in mUserList; 1059 is posted only if
	 * onSetStatus returns true.
	 */
	void ChangeMyStatus(int state, int nEnable) {
		ActiveMeeting7Activity.nativeChangeStatus(state, nEnable);
		if (ActiveMeeting7Activity.mUserList.onSetStatus(mMyUserID, state,
						nEnable)) {
					Message msg = MessageHelper
							.obtainMessage(ActiveMeeting7Activity.mHandler,
									1059);
					ActiveMeeting7Activity.mHandler.sendMessage(msg);
				}
	}
	void SetStartVoice(int nEnable, boolean bToServer){
		// Returns early when the requested state matches the current one, so repeated calls send
		// nothing.
		if(bStartVoice==(nEnable==1))
			return;
		bStartVoice = nEnable == 1;
		if (bToServer) {
			ChangeMyStatus(ST_VOICECAST, nEnable);
		} else {
			// Local-only path: voice is toggled through the activity instance rather than the
			// static status change, yet the user list is updated the same way.
			mContext.nativeCastVoice(ST_VOICECAST,nEnable);
			if (ActiveMeeting7Activity.mUserList.onSetStatus(mMyUserID, ST_VOICECAST,nEnable)) {
				Message msg = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler, 1059);
				ActiveMeeting7Activity.mHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * Unlike SetStartVoice, this and the next two setters have no change check, so every call
	 * reports again.
	 */
	void SetHaveCamera(int nEnable){
		boolean bNewHasCamera = nEnable==1;
		bHaveCamera = bNewHasCamera;
		ChangeMyStatus(ST_HAVE_CAMERA, nEnable);
	}
	void SetHandup(int nEnable){
		bHandup = nEnable==1;
		ChangeMyStatus(ST_HANDUP, nEnable);
	}
	void setApplaud(int nEnable){
		bApplaud = nEnable == 1;
		ChangeMyStatus(ST_APPLAUD, nEnable);
	}
	
}
