package cn.com.lanrator.vo;

/**
 * A meeting room of the server's room list, as Login1Activity fills it and RoomListAdapter
 * shows it.
 */
public class Room {
	public int id;
	public String name;
	public String password;
	/** Hosts (teachers) online. */
	public int hostOnline;
	public int onlineCount;
	public int maxCount;
	/** 2 for a room anyone may enter. */
	public int type;
}
