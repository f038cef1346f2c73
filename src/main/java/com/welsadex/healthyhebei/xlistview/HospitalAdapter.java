/*
 * Binds a list of hospital beans to swipeable rows that show name, address, phone and an icon,
 * with a delete action under each row. The SwipeLayout of each new row gets a denier and a
 * listener and is kept in swipeLayouts, so a touch on a row closes the others and delete closes
 * them all. Row clicks and delete go to the OnHospitalActionListener, delete as action id 1 with
 * the row position, and icons load through Picasso from a fixed base path.
 */
package com.welsadex.healthyhebei.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.HospitalBean;
import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends BaseAdapter {
	public interface OnHospitalActionListener {
		public void onItemClick(Object item);

		/**
		 * In this adapter onItemAction receives 1 for delete, along with the item and its
		 * position.
		 */
		public void onItemAction(int actionId, Object item, int position);
	}

	private Context context;
	private List<HospitalBean> hospitals;
	private LayoutInflater inflater;
	/**
	 * Gains one entry per inflated row and nothing here removes entries, so it holds every row
	 * view made.
	 */
	private List<SwipeLayout> swipeLayouts = new ArrayList<SwipeLayout>();
	private OnHospitalActionListener listener;
	/**
	 * Written by the listener of every row, so it holds the last open or close from any row.
	 */
	private boolean swipeOpen = false;

	public HospitalAdapter(Context context, OnHospitalActionListener listener,
                           List<HospitalBean> hospitals) {
		this.context = context;
		this.listener = listener;
		this.hospitals = hospitals;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return hospitals.size();
	}

	public Object getItem(int position) {
		return hospitals.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		HospitalViewHolder viewHolder = null;
		View view = convertView;
		// Denier and listener are added only to a new view, so recycled rows never stack
		// duplicates.
		if (convertView == null) {

			viewHolder = new HospitalViewHolder();
			view = inflater.inflate(R.layout.item_hospital, parent, false);
			viewHolder.swipeLayout = (SwipeLayout) view
					.findViewById(R.id.swipe);
			viewHolder.mainLayout = (LinearLayout) view
					.findViewById(R.id.linear_main);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.hospital_name);
			viewHolder.addressView = (TextView) view
					.findViewById(R.id.hospital_address);
			viewHolder.phoneView = (TextView) view
					.findViewById(R.id.hospital_phone);

			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.img_hospital);
			viewHolder.deleteView = (TextView) view
					.findViewById(R.id.tv_delete);
			viewHolder.swipeLayout
					.addSwipeDenier(new HospitalTouchListener(
							viewHolder.swipeLayout));
			viewHolder.swipeLayout.addSwipeListener(new HospitalSwipeListener());
			swipeLayouts.add(viewHolder.swipeLayout);

			view.setTag(viewHolder);
		} else {
			viewHolder = (HospitalViewHolder) view.getTag();
		}

		// Listeners are set again on every bind, so the captured position matches the row's
		// current item.
		viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listener.onItemClick(getItem(position));
			}
		});
		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listener.onItemAction(1, getItem(position), position);
				// Null matches no layout, so close is called on every tracked SwipeLayout.
				HospitalAdapter.this.closeOthers(null);
			}
		});

		viewHolder.nameView.setText(hospitals.get(position).hospitalname);
		// The labels read "Address:" and "Contact phone:", and a null field prints as the text
		// null.
		viewHolder.addressView.setText("地址:"
				+ hospitals.get(position).Address);
		viewHolder.phoneView.setText("联系电话："
				+ hospitals.get(position).Telphone);
		// IconUrl is appended to a fixed base path with no placeholder or error drawable set.
		Picasso.with(this.context)
				.load("https://service.clinicportal.example/healthyTotalCommon/" + hospitals.get(position).IconUrl)
				.into(viewHolder.imageView);

		return view;
	}

	class HospitalViewHolder {
		SwipeLayout swipeLayout;
		LinearLayout mainLayout;
		TextView nameView;
		TextView addressView;
		TextView phoneView;
		ImageView imageView;
		TextView deleteView;
	}

	class HospitalSwipeListener implements SwipeLayout.SwipeListener {

		public void onStartOpen(SwipeLayout layout) {
		}

		public void onOpen(SwipeLayout layout) {
			swipeOpen = true;
		}

		public void onStartClose(SwipeLayout layout) {
		}

		public void onClose(SwipeLayout layout) {
			swipeOpen = false;

		}

		public void onHandRelease(SwipeLayout layout, float x, float y) {
		}

		@Override
		public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

		}
	}

	/**
	 * Holds its own row's layout so closeOthers can leave that row open.
	 */
	class HospitalTouchListener implements SwipeLayout.SwipeDenier {
		SwipeLayout layout;

		HospitalTouchListener(SwipeLayout swipeLayout) {
			layout = swipeLayout;
		}

		/**
		 * Passes its own layout so closeOthers skips it and calls close on every other tracked row.
		 */
		public boolean shouldDenySwipe(MotionEvent ev) {
			closeOthers(layout);
			return false;
		}
	}

	/**
	 * Compares by identity. Passing null calls close on all tracked layouts.
	 */
	public void closeOthers(SwipeLayout current) {
		for (SwipeLayout l : swipeLayouts) {
			if (l != current)
				l.close();
		}
	}
}
