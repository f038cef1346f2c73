package cn.com.lanrator.vo;

/** Answer of the contact list API: its "return" code (200 on success). */
public class InviteRoom {
	public int returnCode;
}
