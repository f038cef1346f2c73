/*
 * Backs a two-level expandable list. Each ContactGroup is a header row showing its name. Each
 * ContactMember beneath it shows name, phone, an online label coloured by status, and a selection
 * mark. Groups accumulate in one internal list filled by addGroups, and every lookup indexes into
 * it by group and child position. Rows reuse inflated views through tagged holder objects, so
 * findViewById runs only when a row is first inflated.
 */
package cn.com.lanrator.userlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanrator.vo.ContactGroup;
import cn.com.lanrator.vo.ContactMember;

import com.gallelor.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseExpandableListAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<ContactGroup> groups;
	
	public ContactListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = new ArrayList<ContactGroup>();
	}
	
	/**
	 * Appends to what is already held, so adding the same list twice duplicates groups. Nothing
	 * here triggers a redraw; notifyDataSetChanged is how a BaseExpandableListAdapter tells its
	 * list to refresh.
	 */
	public void addGroups(List<ContactGroup> groups){
		this.groups.addAll(groups);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose members is null reports no children, so the list never asks getChild or
		// getChildView for it.
		if(groups.get(groupPosition).members != null){
			return groups.get(groupPosition).members.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).members.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so child ids repeat across groups and shift when the data
		// changes; hasStableIds reports false to match.
		return groupPosition;		
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.imm_group_list_item_tag, null);
			groupViewHolder = new GroupViewHolder(convertView);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder = (GroupViewHolder)convertView.getTag();
		}
		
		groupViewHolder.textView.setText(groups.get(groupPosition).name);
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.imm_group_list_item, null);
			childViewHolder = new ChildViewHolder(convertView);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder)convertView.getTag();
		}
		
		ContactMember member = groups.get(groupPosition).members.get(childPosition);
		childViewHolder.nameView.setText(member.name);
		childViewHolder.phoneView.setText(member.mobilePhone);
		
		// Only the value 1 counts as online. Each branch sets all three colours so that a recycled
		// row never keeps the previous member's colours.
		if(member.online == 1){
			childViewHolder.onlineView.setText("在线");
			childViewHolder.onlineView.setTextColor(context.getResources().getColor(R.color.imm_yellow));
			childViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.imm_yellow));
			childViewHolder.phoneView.setTextColor(context.getResources().getColor(R.color.imm_yellow));
		}else{
			childViewHolder.onlineView.setText("离线");
			childViewHolder.onlineView.setTextColor(context.getResources().getColor(R.color.imm_gray_dialog_text));
			childViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.imm_gray_dialog_text));
			childViewHolder.phoneView.setTextColor(context.getResources().getColor(R.color.imm_gray_dialog_text));
		}
		
		// The mark uses GONE rather than INVISIBLE, so unselected rows reserve no space for it.
		if(member.selected){
			childViewHolder.selectView.setVisibility(View.VISIBLE);
		}else{
			childViewHolder.selectView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected and receive child click callbacks.
		return true;
	}
	
	private class GroupViewHolder{
		TextView textView;
		
		public GroupViewHolder(View view) {
			textView = (TextView)view.findViewById(R.id.imm_group_list_item_text);
		}
	}
	
	private class ChildViewHolder{
		TextView nameView, phoneView, onlineView;
		ImageView selectView;

		public ChildViewHolder(View view) {
			nameView = (TextView)view.findViewById(R.id.imm_group_list_item_name);
			phoneView = (TextView)view.findViewById(R.id.imm_group_list_item_phone);
			onlineView = (TextView)view.findViewById(R.id.imm_group_list_item_online);
			selectView = (ImageView)view.findViewById(R.id.imm_group_list_item_select);
		}
	}
}
