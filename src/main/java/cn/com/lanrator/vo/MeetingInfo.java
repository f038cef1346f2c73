package cn.com.lanrator.vo;

/**
 * Login data for one meeting room: where the meeting server is, who logs in and which room to
 * enter. MeetingLauncher turns it into the link the meeting screen reads.
 */
public class MeetingInfo {
	/** Link scheme, "activemeeting" (or "liveuc"). */
	public String head;
	public String srvIP;
	public String enterprisename;
	public String username;
	public String userpass;
	/** Room password, sent as classpwd. */
	public String roompass;
	public int roomId;
	/** 1 logs in anonymously, 0 with the user name and password. */
	public int isAnonymous;
	/** 1 when the server talks UTF-8, 0 for GBK. */
	public int serverUTF8;
}
