/*
 * Shows a paged list of accompaniment evaluations fetched from the server ten at a time, with
 * pull-to-refresh and load-more driven by a SwipeToLoadLayout. Both gestures funnel into
 * requestEvaluates. Refresh first resets pageIndex to 1, while load-more reuses the current value.
 * On success, page 1 replaces the shared evaluates list, later pages append to it, and pageIndex
 * advances only after a non-empty page. An empty or failed first page swaps the list for the
 * no-data notice. An empty or failed later page ends load-more.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AccompanyEvaluateBeanN;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AccompanyEvaluateFragment_v2 extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.tv_no_data_notice)
    LinearLayout tvNoDataNotice;
    private AccompanyEvaluateAdapter adapter;
    private List<AccompanyEvaluateBeanN> evaluates;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    private int pageIndex = 1;
    private SwipeToLoadLayout swipeLayout;

    @Override
    public void initView() {
        // The list, adapter and swipe layout must exist before the first request, because its
        // callbacks use all three.
        initSwipeLayout();
        requestEvaluates();
    }

    private void initSwipeLayout() {
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        evaluates = new ArrayList<>();
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AccompanyEvaluateAdapter(R.layout.item_accompany_evaluate, evaluates);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the current pageIndex with a fixed limit of 10. The callback decides what happens
     * based on whether the page just fetched was the first.
     */
    private void requestEvaluates() {
        buildPostRequest("hebHealthyApp.app.accompany.accompanyJudgeList",
                "page", "" + pageIndex,
                "limit", "10")
                .execute(new JsonResponseCallback<BBean<List<AccompanyEvaluateBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<AccompanyEvaluateBeanN>>> result) {
                        adapter.loadMoreComplete();
                        stopRefreshing(swipeLayout);
                        // The binder clears this field on unbind, so a response arriving
                        // afterwards stops here after only resetting the loading indicators.
                        if (tvNoDataNotice == null) {
                            return;
                        }
                        tvNoDataNotice.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        List<AccompanyEvaluateBeanN> data = result.body().data;
                        // Example: on page 1, ten rows replace the list and pageIndex becomes 2.
                        // Three rows from page 2 append, giving 13, and pageIndex becomes 3. An
                        // empty page 3 then reaches loadMoreEnd.
                        if (!data.isEmpty()) {
                            if (pageIndex == 1) {
                                evaluates.clear();
                            }
                            evaluates.addAll(data);
                            adapter.notifyDataSetChanged();
                            pageIndex++;
                        } else if (pageIndex == 1) {
                            tvNoDataNotice.setVisibility(View.VISIBLE);
                            swipeLayout.setVisibility(View.GONE);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<AccompanyEvaluateBeanN>>> result) {
                        super.onError(result);
                        stopRefreshing(swipeLayout);
                        // A failed later page only stops load-more, which keeps the rows already
                        // shown. Only a failed first page switches to the notice.
                        if (pageIndex != 1) {
                            adapter.loadMoreEnd();
                        } else if (tvNoDataNotice != null) {
                            tvNoDataNotice.setVisibility(View.VISIBLE);
                            swipeLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this fragment once it is destroyed.
        httpClient.cancelTag(this);
    }

    @Override
    public void onLoadMore() {
        requestEvaluates();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next successful response clear the list instead of appending to
        // it.
        pageIndex = 1;
        adapter.loadMoreComplete();
        requestEvaluates();
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeLayout) {
        if (swipeLayout == null) { return; }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_evaluate_v2;
    }
}
