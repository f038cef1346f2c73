/*
 * Decodes a little-endian room list received from the server into ClassInfo records, then sorts
 * them. The data holds a 4-byte count and then, for each room, four ints, a length-prefixed name,
 * a length-prefixed password and two more ints. Parsing stops at the first truncated record,
 * keeping the complete ones before it. After parsing, SetRoomList orders the rooms by online users
 * and then by the first pinyin letter of the name.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;

import com.gallelor.android.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassList {
	private ActiveMeeting7Activity mContext;
	public List<ClassInfo> roomList = null;
	private HanziToPinyin hanziToPinyin;
	
	public ClassList(Context context){
		mContext = (ActiveMeeting7Activity)context;
		roomList = new ArrayList<ClassInfo>();
		hanziToPinyin = HanziToPinyin.getInstance();
	}
	
	/**
	 * pingyinName holds the single uppercase initial used as the tie-break in sorting, or "#".
	 */
	public class ClassInfo{
		public int roomid;
		public int nOnlineUser;
		public int nTotalUser;
		public int nTOnline;
		public String roomName;
		public String pingyinName;
		public String roomPass;
		int roomtype;
		int	 utp;
	}
	
	public void OnGetRoomListData(byte[] src, int length)
	{
		if(length <= 0 || src == null)
			return;
		
		if(roomList.size() > 0)
			roomList.clear();
		// Reads stay within both the declared length and the real array size.
		int limit = Math.min(length, src.length);
		if(!hasBytes(0, 4, limit))
			return;
		// The limit is at least 4 here, and every field copied is checked to end within it, so
		// this buffer can hold any field.
		byte[] destBuf = new byte[Math.max(limit, 4)];
		int sl = 0, data_pos = 0;
		int nRoomCount;
		ClassInfo cInfo;
		String strTmp;
		
		System.arraycopy(src, data_pos, destBuf, 0, 4);
		nRoomCount = UDPServer.toIntegerLE(destBuf); data_pos+=4;

		for(int i = 0; i<nRoomCount; i++)
		{
			cInfo = new ClassInfo();
			
			// 20 bytes covers the four count fields plus the name length.
			if(!hasBytes(data_pos, 20, limit))
				break;
			
			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			cInfo.roomid = UDPServer.toIntegerLE(destBuf);

			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			cInfo.nOnlineUser = UDPServer.toIntegerLE(destBuf);

			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			cInfo.nTotalUser = UDPServer.toIntegerLE(destBuf);
			
			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			cInfo.nTOnline = UDPServer.toIntegerLE(destBuf);
			
			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			sl = UDPServer.toIntegerLE(destBuf);
			if(sl < 0 || !hasBytes(data_pos, sl, limit))
				break;
			if(sl>0)
			{
				System.arraycopy(src, data_pos, destBuf, 0, sl);
				try {
					// If decoding or pinyin lookup throws, the room is still added, with roomName
					// or pingyinName left null.
					cInfo.roomName = ActiveMeeting7Activity.localHelper.getStringFromeServerString(destBuf, 0, sl);
					// 按房间名拼音首字母分组，非字母归为 "#"
					strTmp = hanziToPinyin.getPinyin(cInfo.roomName).substring(0, 1).toUpperCase();
					if (strTmp.matches("[A-Z]")) {
						cInfo.pingyinName = strTmp.toUpperCase();   
					} else {
						cInfo.pingyinName = "#";         
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			data_pos+=sl;
			
			if(!hasBytes(data_pos, 4, limit))
				break;
			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			sl = UDPServer.toIntegerLE(destBuf);
			// A zero or negative password length means no password, and parsing goes on instead of
			// stopping.
			if(sl > 0)
			{
				if(!hasBytes(data_pos, sl, limit))
					break;
				System.arraycopy(src, data_pos, destBuf, 0, sl); data_pos+=sl;
				// Unlike the name, the password is decoded with the platform default charset.
				cInfo.roomPass = new String(destBuf, 0, sl);
			}
			else
			{
				cInfo.roomPass = null;
			}
			
			if(!hasBytes(data_pos, 8, limit))
				break;
			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			cInfo.roomtype = UDPServer.toIntegerLE(destBuf);
			
			System.arraycopy(src, data_pos, destBuf, 0, 4); data_pos+=4;
			cInfo.utp = UDPServer.toIntegerLE(destBuf);
			
			if(roomList != null)
			{
				roomList.add(cInfo);
			}
		}
		
		SetRoomList();
	}
	
	/**
	 * Written as count <= limit - pos so the check cannot overflow the way pos + count could.
	 */
	private static boolean hasBytes(int pos, int count, int limit) {
		return pos >= 0 && count >= 0 && count <= limit - pos;
	}
	
	public void SetRoomList(){		
		// More online users sorts first. Ties fall back to comparing the pinyin initials, with
		// null treated as "". "#" sorts ahead of letters because its character code is lower.
		Collections.sort( roomList, new Comparator<ClassInfo>(){
			@Override
			public int compare(ClassInfo lhs, ClassInfo rhs) {
				if (lhs.nOnlineUser > rhs.nOnlineUser) {
					return -1;
				} else {
					if (lhs.nOnlineUser == rhs.nOnlineUser) {
						String lp = lhs.pingyinName != null ? lhs.pingyinName : "";
						String rp = rhs.pingyinName != null ? rhs.pingyinName : "";
						return lp.compareTo(rp);
					} else {
						return 1;
					}
				}
			}
		});
	}
	
	public void LoginRoom(int roomId){
		
	}
}
