/*
 * Shows a pull-to-refresh, paged list of the signed-in user's accompany orders of type "2", with
 * the same pageNo paging and empty-notice handling as the other order fragment. A row's action
 * button opens the evaluation screen only when the order state is 5 and judgeType is "0", passing
 * along the row and its position. When that screen returns for request code 1, onActivityResult
 * sets judgeType to "1" on the row at the returned position, so its button no longer opens the
 * screen. Requests are tagged with the fragment and are cancelled in onDestroy.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.ui.my.AccompanyEvaluateActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Receives refresh and load-more gestures from the swipe layout, which are registered at the end
 * of setupViews.
 */
public class AccompanyOkFragment_sw extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Assigned directly by the generated ViewBinder, and null again after unbind.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.tv_no_data_notice)
    LinearLayout tvNoDataNotice;
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();

    /**
     * Next page to request. It starts at 1, advances only after a non-empty page, and is reset to
     * 1 by onRefresh.
     */
    private int pageNo = 1;
    private AccompanyOkAdapter adapter;
    /**
     * Shared with the adapter. Click positions and the position returned in the activity result
     * both index it directly.
     */
    private List<AccompanyOrderBean> orderList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_ok_sw;
    }

    @Override
    public void initView() {
        setupViews();
        loadOrders();
    }

    private void setupViews() {
        orderList = new ArrayList<>();
        adapter = new AccompanyOkAdapter(R.layout.item_accompany_refund_sw, orderList);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_accompany_refund_again: {
                        AccompanyOrderBean bean = orderList.get(position);
                        if (bean.order_state != null && !bean.order_state.isEmpty()) {
                            // The numeric string is parsed as a double and truncated, so "5" and
                            // "5.0" both give 5. Any other state is ignored.
                            int state = (int) Double.parseDouble(bean.order_state);
                            switch (state) {
                                case 5: {
                                    if (bean.judgeType.equals("0")) {
                                        Intent intent = new Intent(getActivity(), AccompanyEvaluateActivity.class);
                                        intent.putExtra("accompanyOrderBean", bean);
                                        intent.putExtra("position", position);
                                        // Request code 1 routes the result to onActivityResult,
                                        // and the position travels in the intent so the screen can
                                        // send it back.
                                        startActivityForResult(intent, 1);
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 1) {
            // A missing position extra yields the default -1 and leaves the list untouched.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                // Setting judgeType to "1" stops this row's button from opening the evaluation
                // screen again, and the notify call redraws the row.
                orderList.get(position).judgeType = "1";
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 分页加载陪护订单
     */
    private void loadOrders() {
        // Reads the user from the JSON stored under "my_user" and posts its id, pageNo and
        // accompanyType "2".
        final User user = ResponseParser.getGson().fromJson(PreferenceUtils.getString(getActivity(), "my_user"), User.class);
        httpUtils
                .post()
                .url("https://service.example/app/frontservices/accompanyAction_selAccompanyByUserId.do")
                .tag(this)
                .addParams("userId", "" + user.id)
                .addParams("pageNo", "" + pageNo)
                .addParams("accompanyType", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json, int id) {
                        // The indicators stop first. A non-empty page then replaces the list (page
                        // 1) or is added to it (later pages) and advances pageNo. An empty or
                        // missing page shows the notice on page 1, or ends load-more on later
                        // pages.
                        stopLoading(mSwipeToLoadLayout);
                        if (json != null && !json.isEmpty()) {
                            String data = ResponseParser.parseDataOrNull(json);
                            if (data != null && !data.isEmpty()) {
                                List<AccompanyOrderBean> list = ResponseParser.getGson().fromJson(data, new TypeToken<List<AccompanyOrderBean>>() {
                                }.getType());
                                if (list != null && !list.isEmpty()) {
                                    tvNoDataNotice.setVisibility(View.GONE);
                                    mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                                    if (pageNo == 1) {
                                        orderList.clear();
                                    }
                                    orderList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    pageNo++;
                                }
                                else {
                                    if (pageNo == 1) {
                                        tvNoDataNotice.setVisibility(View.VISIBLE);
                                        mSwipeToLoadLayout.setVisibility(View.GONE);
                                    }
                                    else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }
                            else {
                                if (pageNo == 1) {
                                    tvNoDataNotice.setVisibility(View.VISIBLE);
                                    mSwipeToLoadLayout.setVisibility(View.GONE);
                                }
                                else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only stops the indicators; the rows and pageNo stay as
                        // they were.
                        stopLoading(mSwipeToLoadLayout);
                    }

                    // onBefore and onAfter wrap the request in the fragment's loading indicator.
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels any list request still in flight that was tagged with this fragment.
        httpUtils.cancelTag(this);
    }

    /**
     * Ends whichever of the refresh and load-more animations is active, and does nothing for a
     * null layout.
     */
    public void stopLoading(SwipeToLoadLayout swipeToLoadLayout) {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next response replace the rows, and resetLoadMoreState
        // clears an earlier loadMoreEnd.
        pageNo = 1;
        adapter.resetLoadMoreState();
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last non-empty one received.
        loadOrders();
    }
}
