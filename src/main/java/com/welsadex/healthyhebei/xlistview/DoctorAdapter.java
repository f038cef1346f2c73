/*
 * Binds a list of doctor beans to swipeable rows that show name, hospital, section and photo, with
 * a delete action under each row. The SwipeLayout of each new row gets a denier and a listener and
 * is kept in swipeLayouts, so a touch on any row closes every other tracked row and delete closes
 * them all. Row clicks and delete go to the OnDoctorActionListener, delete as action id 1 with the
 * row position, and photos load through Picasso with a default drawable.
 */
package com.welsadex.healthyhebei.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.AttentionDoctorBean;
import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends BaseAdapter {
	/**
	 * In this adapter onItemAction receives 1 for delete, along with the item and its position.
	 */
	public interface OnDoctorActionListener {
		public void onItemClick(Object item);

		public void onItemAction(int actionId, Object item, int position);
	}

	private Context context;
	private List<AttentionDoctorBean> doctors;
	private LayoutInflater inflater;
	/**
	 * Gains one entry per inflated row and nothing here removes entries, so it holds every row
	 * view made, on or off screen.
	 */
	private List<SwipeLayout> swipeLayouts = new ArrayList<SwipeLayout>();
	private OnDoctorActionListener listener;
	/**
	 * Written by the listener of every row, so it holds the last open or close from any row.
	 */
	private boolean swipeOpen = false;

	public DoctorAdapter(Context context, OnDoctorActionListener listener,
			List<AttentionDoctorBean> doctors) {
		this.context = context;
		this.listener = listener;
		// Held by reference, so changes the caller makes show after notifyDataSetChanged.
		this.doctors = doctors;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return doctors.size();
	}

	public Object getItem(int position) {
		return doctors.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		DoctorViewHolder viewHolder = null;
		View view = convertView;
		// Denier and listener are added only to a new view, so recycled rows never stack
		// duplicates.
		if (convertView == null) {

			viewHolder = new DoctorViewHolder();
			view = inflater.inflate(R.layout.item_doctor, parent, false);
			viewHolder.swipeLayout = (SwipeLayout) view
					.findViewById(R.id.swipe);
			viewHolder.mainLayout = (RelativeLayout) view
					.findViewById(R.id.relative_main);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.doctor_name);
			viewHolder.hospitalView = (TextView) view
					.findViewById(R.id.doctor_hospital);
			viewHolder.sectionView = (TextView) view
					.findViewById(R.id.doctor_section);
			viewHolder.deleteView = (TextView) view
					.findViewById(R.id.tv_delete);
			viewHolder.imageView = (CircleImageView) view
					.findViewById(R.id.doctorimg);
			viewHolder.swipeLayout
					.addSwipeDenier(new DoctorTouchListener(
							viewHolder.swipeLayout));
			viewHolder.swipeLayout.addSwipeListener(new DoctorSwipeListener());
			swipeLayouts.add(viewHolder.swipeLayout);

			view.setTag(viewHolder);
		} else {
			viewHolder = (DoctorViewHolder) view.getTag();
		}

		// Click listeners are set again on every bind, so the captured position matches the row's
		// current item.
		viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listener.onItemClick(getItem(position));
			}
		});
		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listener.onItemAction(1, getItem(position), position);
				// Null matches no layout, so close runs on every tracked SwipeLayout.
				DoctorAdapter.this.closeOthers(null);
			}
		});

		viewHolder.nameView.setText(doctors.get(position).doctorName);
		viewHolder.hospitalView.setText(doctors.get(position).hospitalName);
		viewHolder.sectionView.setText(doctors.get(position).sectionName);

		String doctorImg = doctors.get(position).doctorImg;
		// An empty or null URL still starts a Picasso request, which replaces any photo left in a
		// recycled view and shows the doc drawable.
		if (!TextUtils.isEmpty(doctorImg))
			Picasso.with(BaseApp.appContext).load(doctorImg)
					.placeholder(R.drawable.doc).error(R.drawable.doc)
					.into(viewHolder.imageView);
		else
			Picasso.with(BaseApp.appContext).load("http")
					.placeholder(R.drawable.doc).error(R.drawable.doc)
					.into(viewHolder.imageView);
		return view;
	}

	class DoctorViewHolder {
		SwipeLayout swipeLayout;
		RelativeLayout mainLayout;
		TextView nameView;
		TextView hospitalView;
		TextView sectionView;
		CircleImageView imageView;
		TextView deleteView;
	}

	class DoctorSwipeListener implements SwipeLayout.SwipeListener {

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

	class DoctorTouchListener implements SwipeLayout.SwipeDenier {
		SwipeLayout layout;

		DoctorTouchListener(SwipeLayout swipeLayout) {
			layout = swipeLayout;
		}

		/**
		 * Never denies a swipe; the check works as a hook that closes the other rows when this one
		 * is touched.
		 */
		public boolean shouldDenySwipe(MotionEvent ev) {
			closeOthers(layout);
			return false;
		}
	}

	/**
	 * Identity comparison. Null means every tracked layout gets close.
	 */
	public void closeOthers(SwipeLayout current) {
		for (SwipeLayout l : swipeLayouts) {
			if (l != current)
				l.close();
		}
	}
}
