/*
 * Supplies hospital rows to an AdapterView, each row wrapped in a SwipeLayout. getView builds or
 * reuses a row, fills the name, address, phone and icon from the HospitalBean at that position,
 * and sends taps to the CollectionItemListener given at construction. Every inflated SwipeLayout
 * is kept in swipeLayoutList, which cleanList walks to close rows. A touch that may start a swipe
 * closes every other row, and tapping tv_delete closes all of them. Open and close events keep the
 * shared hasOpened flag up to date.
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

import com.daimajia.swipe.SwipeLayout;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.HospitalBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SwipHospitalAdapter extends BaseAdapter {

	private CollectionItemListener collectionItemListener;
	private List<HospitalBean> list;
	private LayoutInflater inflater;

	private Context mContext;

	/**
	 * One entry per inflated row, added only when getView inflates a new view, so its size is the
	 * number of inflated rows, not getCount().
	 */
	private List<SwipeLayout> swipeLayoutList = new ArrayList<>();
	/**
	 * Set by onOpen and cleared by onClose of any row, so it reflects whichever row sent the most
	 * recent event.
	 */
	private boolean hasOpened = false;

	public SwipHospitalAdapter(Context context, CollectionItemListener collectionItemListener, List<HospitalBean> list) {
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
		// Only a newly inflated row gets a denier, a swipe listener and a list entry; a recycled
		// convertView already carries them through its tagged holder.
		if(convertView == null) {
			mh = new MyHolder();

			convertView = inflater.inflate(R.layout.item_hospital,parent,false);
			mh.swipe = (SwipeLayout) convertView.findViewById(R.id.swipe);
			mh.linear_main = (LinearLayout) convertView.findViewById(R.id.linear_main);
			mh.hospital_name = (TextView) convertView.findViewById(R.id.hospital_name);
			mh.hospital_address = (TextView) convertView.findViewById(R.id.hospital_address);
			mh.hospital_phone = (TextView) convertView.findViewById(R.id.hospital_phone);
			mh.img_hospital = (ImageView) convertView.findViewById(R.id.img_hospital);
			mh.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);

			mh.swipe.addSwipeDenier(new MSwipeDenier(mh.swipe));
			mh.swipe.addSwipeListener(new MSwiperListener());

			swipeLayoutList.add(mh.swipe);

			convertView.setTag(mh);
		} else {
			mh = (MyHolder)convertView.getTag();
		}
		// Click listeners are rebound on every call so that a recycled row reports its current
		// position, not the one it was first built for.
		mh.linear_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collectionItemListener.itemClick(getItem(position));
			}
		});

		mh.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends FLAG_ADD with this row's bean and position, then cleanList(null) closes
				// every registered row, since none of them equals null.
				collectionItemListener.swipeClick(CollectionItemListener.FLAG_ADD, getItem(position), position);
				cleanList(null);
			}
		});

		mh.hospital_name.setText(list.get(position).hospitalname);
		mh.hospital_address.setText("地址:"+list.get(position).Address);
		mh.hospital_phone.setText("联系电话："+list.get(position).Telphone);
		// The icon path is IconUrl appended to a fixed base, and Picasso fills the ImageView once
		// the image has loaded.
		Picasso.with(mContext).load("http://service.app.example/healthyTotalCommon/"+list.get(position).IconUrl).into(mh.img_hospital);

		return convertView;
	}

	/* 关闭其他item */
	public void cleanList(SwipeLayout current) {
		// Comparison is by reference: with rows A, B and C and B passed in, A and C are closed and
		// B stays as it is.
		for(SwipeLayout layout : swipeLayoutList) {
			if(layout != current) {
				layout.close();
			}
		}
	}

	/**
	 * Stored as the row's tag so that a recycled row skips the findViewById lookups.
	 */
	class MyHolder{
		/* 侧滑 layout */
		SwipeLayout swipe;
		LinearLayout linear_main;
		TextView hospital_name;
		TextView hospital_address;
		TextView hospital_phone;
		ImageView img_hospital;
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
		 * Used as a hook when a touch may start a swipe on this row: it closes every other row and
		 * returns false in every case, so the swipe itself is never blocked.
		 */
		@Override
		public boolean shouldDenySwipe(MotionEvent ev) {

			cleanList(swipe);

			return false;
		}
	}

	/**
	 * One instance per inflated row, all writing the same adapter-wide hasOpened flag; the other
	 * callbacks do nothing.
	 */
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
		/**
		 * swipeClick receives a flag together with the row's bean and position, and itemClick
		 * receives only the bean.
		 */
		static final int FLAG_ADD = 1;
		static final int FLAG_DELETE = 2;
		public void itemClick(Object object);
		public void swipeClick(int flag, Object object, int position);
	}
}
