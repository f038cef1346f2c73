/*
 * Shows each UserList.VideoShowInfo as a row with a checkbox mirroring isShowing, next to the
 * video name. The constructor casts the context to ActiveMeeting7Activity, so constructing it with
 * any other Context throws ClassCastException. The videos list is held as passed and must not be
 * null, since getCount reads its size directly.
 */
package cn.com.lanrator.userlist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;
import com.gallelor.android.ActiveMeeting7.UserList;

import java.util.List;

public class VideoInfoAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private List<UserList.VideoShowInfo> videos;
	private ActiveMeeting7Activity activity;
	
	private String tag = "VideoShowInfoAdapter";
	
	public VideoInfoAdapter(Context context, List<UserList.VideoShowInfo> videos) {
		super();
		activity = (ActiveMeeting7Activity)context;
		this.videos = videos;
		inflater = LayoutInflater.from(activity);
	}


	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When a row is recycled, this fresh holder is replaced by the tagged one; only newly
		// inflated rows use it.
		VideoInfoViewHolder viewHolder = new VideoInfoViewHolder();
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.imm_list_video_info_item, null);
			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.imm_item_checkbox);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.imm_item_name);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (VideoInfoViewHolder)convertView.getTag();
		}
		
		// Checked state is set on every bind because a recycled row still carries the previous
		// item's state.
		viewHolder.checkBox.setChecked(videos.get(position).isShowing());
		viewHolder.nameView.setText(videos.get(position).getVideoName());
		
		Log.d(tag, videos.get(position).getVideoName()+" "+videos.get(position).isShowing());
		
		return convertView;
	}
	
	class VideoInfoViewHolder{
		TextView nameView;
		CheckBox checkBox;
	}

}
