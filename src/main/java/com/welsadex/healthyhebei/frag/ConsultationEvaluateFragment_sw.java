/*
 * Shows a paged list of evaluation items fetched over HTTP, with pull-to-refresh and load-more.
 * initView wires up the RecyclerView, item taps and the swipe listeners, then loads the first
 * page. onRefresh resets the page counter to 1 before loading, and onLoadMore loads the next page.
 * Each response is parsed into a list. A non-empty list is merged into the items list behind the
 * adapter; a missing or empty first page swaps the list for the app_no layout. Requests are tagged
 * with the fragment and cancelled in onDestroy.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.InquiryEvaListItemBean;
import com.welsadex.healthyhebei.ui.my.ConsultationEvaluateDetailActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ConsultationEvaluateFragment_sw extends BaseFragment implements
		OnRefreshListener, OnLoadMoreListener {

	@Bind(R.id.swipe_target)
	RecyclerView recyclerView;
	@Bind(R.id.app_no)
	LinearLayout app_no;

	private InquiryEvaluateAdapter adapter;
	/**
	 * Holds only the page parsed from the latest response.
	 */
	private List<InquiryEvaListItemBean> fetchedItems;

	private SwipeToLoadLayout swipeLayout;

	/**
	 * Next page to request, counting from 1. It advances only when a page parses to a non-empty
	 * list, and onRefresh resets it to 1.
	 */
	private int pageNo = 1;
	/**
	 * Backs both the adapter and the tap handler. Pages are appended here, and it is cleared only
	 * when page 1 returns data.
	 */
	private List<InquiryEvaListItemBean> items = new ArrayList<>();

	private OkHttpUtils httpClient = OkHttpUtils.getInstance();

	@Override
	public void initView() {
		swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);

		adapter = new InquiryEvaluateAdapter(R.layout.inquiry_my_eva_listitem,
				items);
		swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
		recyclerView.addItemDecoration(new DividerItemDecoration());
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		// The tap position indexes items directly, so it matches the adapter's row order. The cast
		// to Serializable succeeds only if the bean type implements it.
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerViewHolder holder, View view, int position) {
				Intent intent = new Intent(getActivity(),
						ConsultationEvaluateDetailActivity.class);
				intent.putExtra("data", (Serializable) items.get(position));
				startActivity(intent);
			}
		});
		swipeLayout = (SwipeToLoadLayout) rootView.findViewById(
				R.id.swipeToLoadLayout);
		// Both gestures call back into this fragment, which sends the same request with the
		// current pageNo.
		swipeLayout.setOnLoadMoreListener(this);
		swipeLayout.setOnRefreshListener(this);

		// Loads page 1 right away, since pageNo starts at 1.
		loadEvaluations();
	}

	/**
	 * Requests one page for the stored user, sending userId, pageNo and judgeType. It tags the
	 * request with this fragment so onDestroy can cancel it. Unless a non-empty list arrives,
	 * every outcome ends one of two ways: on the first page app_no is shown and the swipe layout
	 * hidden, and on a later page loadMoreEnd is called.
	 */
	private void loadEvaluations() {
		PreferenceUtils.getNUser();
		httpClient
				.get()
				.url("https://service.example/app/frontpersonal/PersonalAction_getAllRegInfo.do")
				.tag(this)
				.addParams("userId",
						PreferenceUtils.getNUser().getSysUserId())
				.addParams("pageNo", "" + pageNo).addParams("judgeType", "122")
				.build().execute(new StringCallback() {
					@Override
					public void onResponse(String response, int id) {
						// Ends the adapter's load-more state and the swipe indicators before any
						// branch runs, so every outcome stops them.
						adapter.loadMoreComplete();

						stopRefreshing(swipeLayout);
						if (response == null) {
							if (pageNo == 1) {
								app_no.setVisibility(View.VISIBLE);
								swipeLayout.setVisibility(View.GONE);
							} else {
								adapter.loadMoreEnd();
							}
						} else {
							// A null result from parseDataOrNull takes the same empty path as a
							// null response.
							String data = ResponseParser.parseDataOrNull(response);
							if (data != null) {
								if (app_no != null)
									app_no.setVisibility(View.GONE);
								if (recyclerView != null)
									recyclerView.setVisibility(View.VISIBLE);

								Gson gson = ResponseParser.getGson();
								fetchedItems = gson
										.fromJson(
												data,
												new TypeToken<List<InquiryEvaListItemBean>>() {
												}.getType());
								// Example: page 1 returns 10 items, so items is cleared, refilled
								// with those 10, and pageNo becomes 2. If page 2 then returns an
								// empty list, loadMoreEnd is called and pageNo stays 2, so a later
								// load-more asks for page 2 again.
								if (fetchedItems != null && !fetchedItems.isEmpty()) {
									if (pageNo == 1) {
										items.clear();
									}
									items.addAll(fetchedItems);
									adapter.notifyDataSetChanged();
									pageNo++;
								} else {
									if (pageNo == 1) {
										app_no.setVisibility(View.VISIBLE);
										swipeLayout.setVisibility(View.GONE);
									} else {
										adapter.loadMoreEnd();
									}
								}
							} else {
								if (pageNo == 1) {
									app_no.setVisibility(View.VISIBLE);
									swipeLayout.setVisibility(View.GONE);
								} else {
									adapter.loadMoreEnd();
								}
							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						stopRefreshing(swipeLayout);
						if (pageNo == 1) {
							if (app_no != null)
								app_no.setVisibility(View.VISIBLE);
							if (swipeLayout != null)
								swipeLayout.setVisibility(View.GONE);
						} else {
							adapter.loadMoreEnd();
						}
					}

					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);

					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);

					}
				});

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_consultation_sw;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any request still running with this fragment as its tag.
		httpClient.cancelTag(this);
	}

	@Override
	public void stopRefreshing(SwipeToLoadLayout refreshLayout) {
		if (refreshLayout == null) {
			return;
		}
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (refreshLayout.isLoadingMore()) {
			refreshLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting pageNo before the request makes the success path clear items instead of
		// appending to them.
		pageNo = 1;
		adapter.loadMoreComplete();
		loadEvaluations();
	}

	@Override
	public void onLoadMore() {
		// Uses pageNo as left by the last non-empty page, so it fetches the page after the last
		// one shown.
		loadEvaluations();
	}
}
