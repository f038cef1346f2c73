/*
 * Binds a list of Room objects to rows showing the room name, the id, an occupancy-and-host-status
 * line and an icon. The list is kept as passed, not copied, and a null list shows zero rows. The
 * constructor also reads login name, password and enterprise name from PreferenceUtil's
 * preferences once, with empty-string defaults.
 */
package cn.com.lanrator.userlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanrator.util.PreferenceUtil;
import cn.com.lanrator.vo.Room;

import com.gallelor.android.ActiveMeeting7.R;

import java.util.List;

public class RoomListAdapter extends BaseAdapter {
	private List<Room> rooms;
	private Context context;
	
	private SharedPreferences preferences;
	private String loginName;
	private String password;
	private String enterpriseName = "";

	public RoomListAdapter(Context context, List<Room> rooms) {
		super();
		this.context = context;
		this.rooms = rooms;
		
		preferences = PreferenceUtil.getPreferences(context);
		loginName = preferences.getString("loginname", "");
		password = preferences.getString("password", "");
		enterpriseName = preferences.getString("enterprisename", "");
	}

	@Override
	public int getCount() {
		if (rooms != null) {
			return rooms.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this method and getView do not check for a null list. They are only
		// reached with positions below a non-zero count.
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Room room = rooms.get(position);
		
		RoomViewHolder roomViewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imm_join_list_item, null);
			roomViewHolder = new RoomViewHolder();
			roomViewHolder.nameView = (TextView)convertView.findViewById(R.id.join_item_room_name);
			roomViewHolder.idView = (TextView)convertView.findViewById(R.id.join_item_room_id);
			roomViewHolder.timeView = (TextView)convertView.findViewById(R.id.join_item_room_time);
			roomViewHolder.iconView = (ImageView)convertView.findViewById(R.id.room_info_title_icon);
			convertView.setTag(roomViewHolder);
		}else{
			roomViewHolder = (RoomViewHolder)convertView.getTag();
		}
		
		roomViewHolder.nameView.setText(room.name);
		// Concatenating with an empty string passes text to setText, so a numeric id is not looked
		// up as a string resource.
		roomViewHolder.idView.setText(room.id + "");
		
		
		
		// Any positive hostOnline counts as the host being online. For onlineCount 3, maxCount 10
		// and hostOnline 1, the line reads (3/10) followed by the online string.
		String hostStatus = room.hostOnline > 0 ? 
				context.getResources().getString(R.string.imm_m_host_online) : context.getResources().getString(R.string.imm_m_host_outline);
		
		roomViewHolder.timeView.setText(
				"(" + room.onlineCount+ "/" + room.maxCount+ ")" + hostStatus);
		
		// These two ids get their own icons before type is considered. Every other room's icon
		// depends only on type.
		if (room.id==1275) {
			roomViewHolder.iconView.setImageResource(R.drawable.imm_join_list_icon_title_sd);
			
		}else if (room.id ==1276) {
			roomViewHolder.iconView.setImageResource(R.drawable.imm_join_list_icon_title_hd);
			
		}else {
			if (room.type == 2) { // 任意会议室
				roomViewHolder.iconView.setImageResource(R.drawable.imm_join_list_icon_title_anyone);
			}else {
				roomViewHolder.iconView.setImageResource(R.drawable.imm_join_list_icon_title_myroom);
			}
		}
		
		
		return convertView;
	}
	
	class RoomViewHolder {
		TextView nameView;
		TextView idView;
		TextView timeView;
		ImageView iconView;
	}
	
}
