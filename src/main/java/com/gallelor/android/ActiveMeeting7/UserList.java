package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The users in the room, by user id, built from the server's user packets (all numbers 4-byte
 * little-endian, texts in the server's character set):
 * <ul>
 * <li>login: user id, type, status bits, terminal kind (utpEx), name length, name;</li>
 * <li>logout: user id;</li>
 * <li>other status: user id, main capture channel, capture count, then per capture its
 * channel, name length and name.</li>
 * </ul>
 */
public class UserList {
	/** Teacher and assistant user types. */
	public static final int TYPE_TEACHER = 1;
	public static final int TYPE_ASSISTANT = 3;

	private final Activity activity;
	public Map<Integer, UserInfo> m_usermap = new LinkedHashMap<Integer, UserInfo>();

	public UserList(Activity activity) {
		this.activity = activity;
	}

	public UserInfo getUserById(int userId) {
		return m_usermap.get(userId);
	}

	public void addUser(UserInfo user) {
		if (user != null) {
			m_usermap.put(user.userID, user);
		}
	}

	public void removeUserById(int userId) {
		m_usermap.remove(userId);
	}

	/** Reads a login packet; the caller adds the user. null when the packet is too short. */
	public UserInfo onUserLogin(byte[] data, int length) {
		int limit = Math.min(length, data == null ? 0 : data.length);
		if (limit < 20) {
			return null;
		}
		UserInfo user = new UserInfo();
		user.userID = UDPServer.toIntegerLE2(data, 0);
		user.type = UDPServer.toIntegerLE2(data, 4);
		user.status = UDPServer.toIntegerLE2(data, 8);
		user.utpEx = UDPServer.toIntegerLE2(data, 12);
		int nameLen = UDPServer.toIntegerLE2(data, 16);
		user.nickName = nameLen > 0 && nameLen <= limit - 20 ? text(data, 20, nameLen) : "";
		UserInfo old = m_usermap.get(user.userID);
		if (old != null) {
			user.uos = old.uos;
		}
		return user;
	}

	/** Reads a logout packet: the user id, or -1 when the packet is too short. */
	public int onUserLogout(byte[] data, int length) {
		if (data == null || Math.min(length, data.length) < 4) {
			return -1;
		}
		return UDPServer.toIntegerLE2(data, 0);
	}

	/**
	 * Sets (enable 1) or clears the status bits of a user. true when the user is known and the
	 * status changed.
	 */
	public boolean onSetStatus(int userId, int status, int enable) {
		UserInfo user = m_usermap.get(userId);
		if (user == null) {
			return false;
		}
		int newStatus = enable == 1 ? (user.status | status) : (user.status & ~status);
		if (newStatus == user.status) {
			return false;
		}
		user.status = newStatus;
		return true;
	}

	/** Reads an other-status packet (the user's video captures); null when it is too short. */
	public UserOtherStatus onUserOtherStatus(byte[] data, int length) {
		int limit = Math.min(length, data == null ? 0 : data.length);
		if (limit < 12) {
			return null;
		}
		UserOtherStatus uos = new UserOtherStatus();
		uos.userID = UDPServer.toIntegerLE2(data, 0);
		uos.mainVidCap = UDPServer.toIntegerLE2(data, 4);
		int count = UDPServer.toIntegerLE2(data, 8);
		int pos = 12;
		for (int i = 0; i < count && pos + 8 <= limit; i++) {
			VideoShowInfo info = new VideoShowInfo();
			info.channel = UDPServer.toIntegerLE2(data, pos);
			int nameLen = UDPServer.toIntegerLE2(data, pos + 4);
			pos += 8;
			if (nameLen < 0 || nameLen > limit - pos) {
				break;
			}
			info.videoName = text(data, pos, nameLen);
			pos += nameLen;
			uos.arrVidCap.add(info);
		}
		return uos;
	}

	/** Hands the captures to their user; the shown state of known channels is kept. */
	public void setUserOtherStatus(UserOtherStatus uos) {
		if (uos == null) {
			return;
		}
		UserInfo user = m_usermap.get(uos.userID);
		if (user == null) {
			return;
		}
		if (user.uos != null) {
			for (VideoShowInfo info : uos.arrVidCap) {
				VideoShowInfo old = user.findByChannel(info.channel);
				if (old != null) {
					info.showing = old.showing;
				}
			}
		}
		user.uos = uos;
	}

	/** Someone in the room is speaker, teacher or assistant. */
	public boolean HaveSpeakerOrAdmin() {
		for (UserInfo user : m_usermap.values()) {
			if ((user.status & UserStatus.ST_SPEAKER) != 0 || isTeacherOrAssistant(user)) {
				return true;
			}
		}
		return false;
	}

	public boolean HaveTeacherORAssistant() {
		for (UserInfo user : m_usermap.values()) {
			if (isTeacherOrAssistant(user)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isTeacherOrAssistant(UserInfo user) {
		return user.type == TYPE_TEACHER || user.type == TYPE_ASSISTANT;
	}

	private static String text(byte[] data, int offset, int length) {
		try {
			if (ActiveMeeting7Activity.localHelper != null) {
				return ActiveMeeting7Activity.localHelper.getStringFromeServerString(data, offset, length);
			}
			return new String(data, offset, length, ActiveMeeting7Activity.mbServerUtf8 ? "UTF-8" : "GBK");
		} catch (Exception e) {
			return new String(data, offset, length);
		}
	}

	public static class UserInfo {
		public int userID;
		public String nickName = "";
		/** 1 teacher, 3 assistant, others attendees. */
		public int type;
		/** UserStatus.ST_* bits. */
		public int status;
		/** Terminal kind (51 iPhone, 52 iPad, 53 Android pad, 55 terminal, 58 Mac, 59 TV …). */
		public int utpEx;
		/** Video of the main capture shown. */
		public boolean isShowing;
		/** Video opened once automatically. */
		public boolean isShowing1;
		public UserOtherStatus uos;

		public UserOtherStatus getUos() {
			if (uos == null) {
				uos = new UserOtherStatus();
				uos.userID = userID;
			}
			return uos;
		}

		/** The user's video captures (VideoShowInfo); null before the server sent them. */
		public List<VideoShowInfo> getCapArray() {
			return uos == null ? null : uos.arrVidCap;
		}

		public int getCapCount() {
			return uos == null ? 0 : uos.arrVidCap.size();
		}

		public VideoShowInfo findByChannel(int channel) {
			if (uos == null) {
				return null;
			}
			for (VideoShowInfo info : uos.arrVidCap) {
				if (info.channel == channel) {
					return info;
				}
			}
			return null;
		}
	}

	/** One video capture (camera) of a user. */
	public static class VideoShowInfo {
		int channel;
		String videoName = "";
		boolean showing;

		public int getChannel() {
			return channel;
		}

		public boolean isShowing() {
			return showing;
		}

		public void setShowing(boolean showing) {
			this.showing = showing;
		}

		public String getVideoName() {
			return videoName;
		}
	}

	/** A user's video captures as the server reports them. */
	public static class UserOtherStatus {
		public int userID;
		public int mainVidCap;
		public ArrayList<VideoShowInfo> arrVidCap = new ArrayList<VideoShowInfo>();
	}
}
