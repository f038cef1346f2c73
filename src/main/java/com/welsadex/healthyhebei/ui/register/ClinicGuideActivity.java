/*
 * Lists consultation notices for the hospital passed in the "hospitalInfo" extra, ten per page,
 * with pull-to-refresh and load-more. init builds the adapter over the shared stopNotices list,
 * registers this activity as both swipe listeners, and starts the first load. Tapping an item
 * opens its link in GuideWebActivity. loadNotices posts the current pageNo; on success it replaces
 * the list for page 1 or appends to it otherwise, and advances pageNo only when the page had
 * items. The tips layout replaces the list when the first page is empty or a request fails.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.StopNoticeAdapter;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.Hospital2BeanN;
import com.welsadex.healthyhebei.bean.StopNoticeBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.GuideWebActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊指南
 */
public class ClinicGuideActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener {

    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;

    @Bind(R.id.tv_clinic_guide_date)
    TextView tvDate;
    @Bind(R.id.rl_clinic_guide_tips)
    RelativeLayout rlTips;

    private StopNoticeAdapter adapter;
    /**
     * Next page to request. It starts at 1, increments after each non-empty response, and
     * onRefresh resets it to 1.
     */
    int pageNo = 1;
    /**
     * Backing list shared with the adapter; it is mutated in place, and the adapter is then
     * notified.
     */
    List<StopNoticeBeanN> stopNotices = new ArrayList<>();

    private Hospital2BeanN hospitalInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_notice;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        initHeader();
        adapter = new StopNoticeAdapter(R.layout.item_stop_notice, stopNotices);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder vh, View view, int position) {
                Intent intent = new Intent(context, GuideWebActivity.class);
                intent.putExtra("url", stopNotices.get(position).getLinkUrl());
                startActivity(intent);
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        loadNotices();
    }


    private void initHeader() {
        setTitleText("就诊指南");
        // Must be present: loadNotices calls getHospitalCode on it without a null check.
        hospitalInfo = (Hospital2BeanN) getIntent().getSerializableExtra("hospitalInfo");
        tvDate.setText(DateUtils.getCurrentDate());
    }


    private void loadNotices() {
        showLoading();
        // With pageNo 1 this posts hospitalCode, limit=10 and page=1, and the next successful
        // non-empty call moves on to page=2.
        buildPostRequest("hebHealthyApp.app.cmsInfo.getConsultationList",
                "hospitalCode", String.valueOf(hospitalInfo.getHospitalCode()),
                "limit", "10",
                "page", "" + pageNo
        ).execute(new JsonResponseCallback<BBean<List<StopNoticeBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<StopNoticeBeanN>>> result) {
                stopRefreshing(mSwipeToLoadLayout);
                hideLoading();
                List<StopNoticeBeanN> listMore = result.body().data;
                // Page 1 means a fresh load or refresh, so earlier items are dropped before the
                // new ones are added.
                if (pageNo == 1) {
                    stopNotices.clear();
                }
                stopNotices.addAll(listMore);
                // Example: a refresh returns 10 items, so the list holds 10 and pageNo becomes 2.
                // A load-more then returns 0 items, so the list is unchanged, a "没有更多了" toast
                // shows, and pageNo stays 2.
                if (!listMore.isEmpty()) {
                    pageNo++;
                    rlTips.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataChanged();
                } else {
                    // An empty first page leaves stopNotices cleared but unannounced to the
                    // adapter; the list is hidden and the tips shown instead.
                    if (pageNo == 1) {
                        rlTips.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast(ClinicGuideActivity.this, "没有更多了");
                    }
                }
            }

            @Override
            public void onError(Response<BBean<List<StopNoticeBeanN>>> result) {
                super.onError(result);
                stopRefreshing(mSwipeToLoadLayout);
                rlTips.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        httpUtils.cancelTag(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the list before adding the new page.
        pageNo = 1;
        adapter.resetLoadMore();
        loadNotices();
    }

    @Override
    public void onLoadMore() {
        // Uses pageNo as already advanced by the last non-empty response, so repeated calls after
        // an empty page request that same page again.
        loadNotices();
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeToLoadLayout) {
        // Each flag is cleared only if set, so one call ends whichever gesture, refresh or
        // load-more, triggered the request.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) swipeToLoadLayout.setRefreshing(false);
            if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
