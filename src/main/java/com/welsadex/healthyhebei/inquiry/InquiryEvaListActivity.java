/*
 * Pages through the evaluations of the doctor whose code arrives in the "doctorcode" extra and
 * shows them in a pull-to-refresh list. Each request sends doctorCode, the current pageNo and type
 * 122. The callback replaces the list on page 1 and appends on later pages. pageNo is the state
 * shared between the request, its callback and the two swipe listeners. Refresh resets it to 1,
 * load-more reuses it as is, and only a non-empty parsed page moves it forward. A failed or empty
 * first page swaps in the empty view, while on later pages it just ends load-more.
 */
package com.welsadex.healthyhebei.inquiry;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.EvaBean;
import com.welsadex.healthyhebei.frag.EvaluationListAdapter;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class InquiryEvaListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeLayout;
    @Bind(R.id.ll_eva_empty)
    LinearLayout ll_eva_empty;
    /**
     * The adapter was built on this exact list, so it is only ever cleared and refilled in place,
     * followed by notifyDataChanged, and never reassigned.
     */
    private List<EvaBean> evaItems = new ArrayList<>();
    /**
     * Holds only the most recently parsed page.
     */
    private List<EvaBean> fetchedEvaluations;
    private EvaluationListAdapter evaAdapter;
    /**
     * The next page to request, counting from 1. It only advances after a page parses to a
     * non-empty list, and onRefresh resets it to 1.
     */
    private int pageNo = 1;
    String doctorCode;

    @Override
    public void init(Bundle savedInstanceState) {
        doctorCode = getIntent().getStringExtra("doctorcode");
        evaAdapter = new EvaluationListAdapter(R.layout.doctor_eva_list_item, evaItems);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(evaAdapter);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);

        // The first load runs with pageNo 1, so its callback clears evaItems before adding.
        loadEvaluations();
    }

    private void loadEvaluations() {
        httpClient.get()
                .url("https://service.example/api/frontpersonal/PersonalAction_getJudgeByDoctorCode.do")
                .tag(this)
                .addParams("doctorCode", doctorCode)
                .addParams("pageNo", pageNo + "")
                .addParams("type", "122")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Runs before any branch, so the refresh or load-more spinner stops
                        // however the response turns out.
                        stopRefreshing(swipeLayout);
                        if (response != null) {
                            String data = ResponseParser.parseDataOrNull(response);
                            if (data != null) {
                                fetchedEvaluations = ResponseParser.getGson().fromJson(data,
                                        new TypeToken<List<EvaBean>>() {
                                        }.getType());
                                if (fetchedEvaluations != null && !fetchedEvaluations.isEmpty()) {
                                    // Clearing on page 1 makes a pull-to-refresh replace the list
                                    // instead of appending duplicates.
                                    if (pageNo == 1) {
                                        evaItems.clear();
                                    }
                                    evaItems.addAll(fetchedEvaluations);
                                    evaAdapter.notifyDataChanged();
                                    // Trace: refresh sets pageNo to 1, a non-empty first page
                                    // raises it to 2, and the next load-more asks for page 2. If
                                    // that page comes back empty, pageNo stays at 2 and load-more
                                    // ends.
                                    ++pageNo;
                                } else {
                                    // A null or empty parse on page 1 swaps in the empty view. On a later
                                    // page it only ends load-more.
                                    if (pageNo == 1) {
                                        ll_eva_empty.setVisibility(View.VISIBLE);
                                        swipeLayout.setVisibility(View.GONE);
                                    } else {
                                        evaAdapter.loadMoreEnd();
                                    }
                                }
                            } else {

                                // A response whose data part cannot be parsed out gets the same
                                // handling as an empty page.
                                if (pageNo == 1) {
                                    ll_eva_empty.setVisibility(View.VISIBLE);
                                    swipeLayout.setVisibility(View.GONE);
                                } else {
                                    evaAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (pageNo == 1) {
                                ll_eva_empty.setVisibility(View.VISIBLE);
                                swipeLayout.setVisibility(View.GONE);
                            } else {
                                evaAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopRefreshing(swipeLayout);
                        // pageNo is not advanced on error, so a later load-more asks for the same
                        // page again.
                        if (pageNo == 1) {
                            ll_eva_empty.setVisibility(View.VISIBLE);
                            swipeLayout.setVisibility(View.GONE);
                        } else {
                            evaAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // onBefore and onAfter bracket every request, so the loading indicator
                        // shows for each page and each refresh.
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
        // pageNo must be reset before loading so the callback sees page 1 and clears the old
        // items. resetLoadMore reopens load-more after an earlier loadMoreEnd.
        pageNo = 1;
        evaAdapter.resetLoadMore();
        loadEvaluations();
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNo unchanged, because the response callback is what advances
        // it.
        loadEvaluations();
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_eva_list;
    }
}
