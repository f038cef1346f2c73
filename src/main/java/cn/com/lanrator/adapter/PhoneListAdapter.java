/*
 * Backs a list view with a list of strings that it holds by reference, without copying it.
 * getCount reports the list's size, and getView fills the platform's one-line row layout with the
 * string at that position, reusing a recycled row when one is given.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Lists the phone numbers typed in to be invited, one per row. */
public class PhoneListAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<String> phones;

	public PhoneListAdapter(Context context, ArrayList<String> phones) {
		this.context = context;
		this.phones = phones;
	}

	/**
	 * Only the reference is swapped, so the caller has to call notifyDataSetChanged before the
	 * list view redraws.
	 */
	public void setPhones(ArrayList<String> phones) {
		this.phones = phones;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return phones == null ? 0 : phones.size();
	}

	@Override
	public Object getItem(int position) {
		return phones.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(phones.get(position));
		return convertView;
	}
}
