/*
 * Lists the signed-in user's completed inquiries and opens either the finished conversation or the
 * doctor's detail page from a row. Each load is a single POST with the user's sys user id, type
 * "patient" and state "completed", and the result replaces the whole list. A row tap opens
 * ConversionX5Activity with the record's order number as the room and the "end" flag set. A tap on
 * a row's tv_reinquiry child opens the doctor detail screen instead. The list reloads on
 * pull-to-refresh, on load-more and whenever the fragment is shown again after being hidden.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class InquiryFinishedListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    InquiryRecordAdapter2 adapter;
    private int pageNo = 1;
    /**
     * Shared by the adapter and both click listeners. The positions they receive index straight
     * into this list, so it is changed only by clearing and refilling it, followed by
     * notifyDataChanged.
     */
    List<InquiryRecordListUsridBean> records = new ArrayList<>();

    @Override
    public void initView() {
        adapter = new InquiryRecordAdapter2(R.layout.inquiry_finished_list_item, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int pos) {
                // Opens the conversation screen in its ended state, passing the order number as
                // the room, the record id as userId and the whole record as "user".
                InquiryRecordListUsridBean data = records.get(pos);
                Intent intent = new Intent(getActivity(), ConversionX5Activity.class);
                intent.putExtra("room", data.order_no);
                intent.putExtra("userId", data.id);
                intent.putExtra("user", data);
                intent.putExtra("end", true);
                startActivity(intent);
            }
        });
        // This listener receives clicks on any child view of a row, so only the tv_reinquiry id is
        // acted on.
        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                if (view.getId() == R.id.tv_reinquiry) {
                    InquiryRecordListUsridBean item = records.get(position);
                    Intent intent = new Intent(getActivity(), InquiryDoctorDetailActivity.class);
                    intent.putExtra("doctorCode", item.doctorCode);
                    startActivity(intent);
                }
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Load-more is switched off because the request has no page parameter. Even if it fired,
        // onLoadMore would only reload the same full list.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        loadFinishedInquiries();
    }

    /**
     * 加载已经完成的问诊
     */
    private void loadFinishedInquiries() {
        PreferenceUtils.getNUser();
        httpClient.post()
                .url("https://service.example/api/frontinquirynew/inquiryPAction_selInquiryByPersonId.do")
                .tag(this)
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("type", "patient")
                .addParams("state", "completed")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // unbind nulls the bound views, so a response that arrives after the view
                        // is gone returns here before touching them.
                        if (ll_empty == null) return;
                        // The list is made visible first so that an earlier empty state clears
                        // when new data arrives. The checks below may hide it again.
                        ll_empty.setVisibility(View.GONE);
                        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                        stopRefreshing(mSwipeToLoadLayout);
                        String data = ResponseParser.parseDataOrNull(response);
                        List<InquiryRecordListUsridBean> temp = ResponseParser.getGson().fromJson(data,
                                new TypeToken<List<InquiryRecordListUsridBean>>() {
                                }.getType());
                        // A null parse leaves the old records in place but still shows the empty
                        // view. An empty list clears records and also shows the empty view. For
                        // example, three records followed by an empty response leave zero rows and
                        // the empty view showing.
                        if (temp != null) {
                            records.clear();
                            records.addAll(temp);
                            adapter.notifyDataChanged();
                        }
                        if (temp == null || temp.isEmpty()) {
                            ll_empty.setVisibility(View.VISIBLE);
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any error shows the empty view and a timeout message, whatever the
                        // exception was.
                        ll_empty.setVisibility(View.VISIBLE);
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                        stopRefreshing(mSwipeToLoadLayout);

                        ToastUtils.showToast(getActivity(), "请求超时");
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadFinishedInquiries();
    }

    @Override
    public void onLoadMore() {
        loadFinishedInquiries();
    }


    /**
     * Tolerates a null layout and turns off only whichever of refresh or load-more is active.
     */
    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeLayout) {
        if (swipeLayout == null) {
            return;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refetches each time the fragment is shown again through a hide/show transaction, so the
        // list picks up inquiries that finished in the meantime.
        if (!hidden) {
            loadFinishedInquiries();
        }
    }


    @Override
    public void onResume() {

        super.onResume();
    }


    @Override
    public int getLayoutId() {
        return R.layout.finished_inquiring_list_container;
    }
}
