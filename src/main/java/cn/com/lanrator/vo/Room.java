package cn.com.lanrator.vo;

/**
 * A meeting room. Login1Activity fills roomId … limitUsers from the server's room list;
 * RoomListAdapter shows id, name, hostOnline, onlineCount, maxCount and type.
 */
public class Room {
	public int roomId;
	public String roomName;
	public String password;
	/** Hosts (teachers) online. */
	public int tOnline;
	public int normalUsers;
	public int limitUsers;

	public int id;
	public String name;
	public int hostOnline;
	public int onlineCount;
	public int maxCount;
	/** 2 for a room anyone may enter. */
	public int type;
}
