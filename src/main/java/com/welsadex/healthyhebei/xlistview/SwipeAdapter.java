/*
 * Supplies followed-doctor rows to an AdapterView, each row wrapped in a SwipeLayout. getView
 * builds or reuses a row, shows the doctor, hospital and section names from the
 * AttentionDoctorBean at that position, and sends taps to the CollectionItemListener given at
 * construction. Each inflated SwipeLayout is recorded in swipeLayoutList, and cleanList uses that
 * list to close rows. A touch that may start a swipe closes every other row, and tapping tv_delete
 * closes all of them.
 */
package com.welsadex.healthyhebei.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.AttentionDoctorBean;

import java.util.ArrayList;
import java.util.List;

public class SwipeAdapter extends BaseAdapter {

	private CollectionItemListener collectionItemListener;
	private List<AttentionDoctorBean> list;
	private LayoutInflater inflater;

	private Context mContext;

	/**
	 * Grows only when getView inflates a new row; recycled rows are already in it.
	 */
	private List<SwipeLayout> swipeLayoutList = new ArrayList<>();
	/**
	 * Written by onOpen and onClose of any row; the latest event decides its value.
	 */
	private boolean hasOpened = false;

	public SwipeAdapter(Context context, CollectionItemListener collectionItemListener, List<AttentionDoctorBean> list) {
		mContext = context;
		this.collectionItemListener = collectionItemListener;
		this.list = list;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder mh;
		// A new row gets its denier, listener and list entry only once, here; a recycled row reads
		// them back through its tag.
		if(convertView == null) {
			mh = new MyHolder();

			convertView = inflater.inflate(R.layout.item_doctor,parent,false);
			mh.swipe = (SwipeLayout) convertView.findViewById(R.id.swipe);
			mh.relative_main = (RelativeLayout) convertView.findViewById(R.id.relative_main);
			mh.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
			mh.doctorHospital = (TextView) convertView.findViewById(R.id.doctor_hospital);
			mh.doctorDepart = (TextView) convertView.findViewById(R.id.doctor_section);
			mh.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);

			mh.swipe.addSwipeDenier(new MSwipeDenier(mh.swipe));
			mh.swipe.addSwipeListener(new MSwiperListener());

			swipeLayoutList.add(mh.swipe);

			convertView.setTag(mh);
		} else {
			mh = (MyHolder)convertView.getTag();
		}

		// Rebound on each call because the position captured by the previous listener may belong
		// to a different item now.
		mh.relative_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collectionItemListener.itemClick(getItem(position));
			}
		});

		mh.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports FLAG_ADD with the bean and position, then passes null so that no row is
				// spared and every row closes.
				collectionItemListener.swipeClick(CollectionItemListener.FLAG_ADD, getItem(position), position);
				cleanList(null);
			}
		});


		mh.doctorName.setText(list.get(position).doctorName);
		mh.doctorHospital.setText(list.get(position).hospitalName);
		mh.doctorDepart.setText(list.get(position).sectionName);

		return convertView;
	}

	/* 关闭其他item */
	public void cleanList(SwipeLayout current) {
		// Closes every registered row except current; for example, cleanList(B) over rows A, B and
		// C closes A and C.
		for(SwipeLayout layout : swipeLayoutList) {
			if(layout != current) {
				layout.close();
			}
		}
	}

	class MyHolder{
		/* 侧滑 layout */
		SwipeLayout swipe;
		RelativeLayout relative_main;
		TextView doctorName;
		TextView doctorHospital;
		TextView doctorDepart;
		TextView tv_delete;
	}

	/**
	 * 侧滑禁止事件
	 */
	class MSwipeDenier implements SwipeLayout.SwipeDenier {

		/* 当前的swipe */
		SwipeLayout swipe;

		MSwipeDenier(SwipeLayout sl) {
			swipe = sl;
		}

		/**
		 * Returns false in every case, so the swipe is never blocked; the call only closes the
		 * other rows before this one moves.
		 */
		@Override
		public boolean shouldDenySwipe(MotionEvent ev) {

			cleanList(swipe);

			return false;
		}
	}

	class MSwiperListener implements SwipeLayout.SwipeListener {
		@Override
		public void onStartOpen(SwipeLayout layout) {

		}

		@Override
		public void onOpen(SwipeLayout layout) {
			hasOpened = true;
		}

		@Override
		public void onStartClose(SwipeLayout layout) {

		}

		@Override
		public void onClose(SwipeLayout layout) {
			hasOpened = false;
		}

		@Override
		public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

		}

		@Override
		public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

		}
	}
	//项目中使用到的接口
	public interface CollectionItemListener {
		static final int FLAG_ADD = 1;
		static final int FLAG_DELETE = 2;
		public void itemClick(Object object);
		public void swipeClick(int flag,Object object, int position);
	}
}
