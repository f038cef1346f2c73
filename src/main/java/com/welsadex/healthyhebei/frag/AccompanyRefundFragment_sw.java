/*
 * Shows the signed-in user's accompany orders of type 3 as a paged list with pull-to-refresh and
 * load-more. initView wires the RecyclerView and swipe listeners, then requests page 1. loadOrders
 * posts the current pageNo, and handleOrders merges the result into orders, the list given to the
 * adapter, then advances pageNo. Refresh resets pageNo to 1 before reloading, while load-more asks
 * for whatever page comes next. Requests are tagged with the fragment so onDestroy can cancel
 * those still pending.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.service.AccompanyExamineActivity;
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
 * 描述:陪诊退款
 */

public class AccompanyRefundFragment_sw extends BaseFragment
        implements OnRefreshListener,OnLoadMoreListener {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.tv_no_data_notice)
    LinearLayout tvNoDataNotice;
    /**
     * Shared client instance; requests sent through it are cancelled by tag in onDestroy.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    AccompanyRefundAdapter adapter;
    private List<AccompanyOrderBean> orders;
    /**
     * Next page to request, starting at 1; it only moves forward after a page that returned rows.
     */
    private int pageNo =1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_refund_sw;
    }

    @Override
    public void initView() {
        initRecyclerView();
        loadOrders();
    }

    private void initRecyclerView() {
        orders = new ArrayList<>();
        // The adapter receives orders, the same list handleOrders clears, appends to and then
        // announces with notifyDataSetChanged; click positions are used as indexes into this list.
        adapter = new AccompanyRefundAdapter(R.layout.item_accompany_refund_sw,orders,getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                switch (view.getId()){
                    case R.id.btn_accompany_refund_again:
                        AccompanyOrderBean bean = orders.get(position);
                        // order_state arrives as text that may hold a decimal, so it is parsed as
                        // a double and truncated: "6.0" becomes 6. Only states 1 and 6 open the
                        // examine screen; any other state, or a null or empty one, makes the
                        // button do nothing.
                        if (bean.order_state!=null&&!bean.order_state.isEmpty()){
                            switch ((int)Double.parseDouble(bean.order_state)){
                                case 1:
                                    Intent intent = new Intent(getActivity(),AccompanyExamineActivity.class);
                                    startActivity(intent);
                                    break;
                                case 6:
                                    Intent intent1 = new Intent(getActivity(),AccompanyExamineActivity.class);
                                    startActivity(intent1);
                                    break;
                                default:
                                    break;
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }
    private void loadOrders() {
        // The user is rebuilt from the JSON stored under "my_user", and its id is sent as the
        // userId parameter.
        User user = ResponseParser.getGson().fromJson(
                PreferenceUtils.getString(getActivity(), "my_user"), User.class);
        httpClient.post()
                .url("https://service.healthapp.example/HeBeiHealthyTotal/frontservices/accompanyAction_selAccompanyByUserId.do")
                .tag(this)
                .addParams("userId", user.id+"")
                .addParams("pageNo", pageNo+"")
                .addParams("accompanyType","3")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading();
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                // Runs after the response or error callback, so the refresh or load-more indicator
                // that started this request is cleared along with the loading view.
                stopRefreshAndLoading(mSwipeToLoadLayout);
                hideLoading();
                super.onAfter(id);
            }

            @Override
            public void onResponse(String response, int id) {
                handleOrders(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // A failed first load with nothing shown puts the empty notice in place of the
                // list; a failed later page keeps the rows already loaded.
                if (pageNo == 1 && orders.isEmpty()) {
                    tvNoDataNotice.setVisibility(View.VISIBLE);
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            public void handleOrders(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    // parseDataOrNull extracts the payload, and a null or empty payload takes the
                    // same path as an empty page. A null or empty response string changes nothing
                    // on screen.
                    String responseData = ResponseParser.parseDataOrNull(response);
                    if (responseData != null && !responseData.isEmpty()) {
                        List<AccompanyOrderBean> list = ResponseParser.getGson().fromJson(responseData, new TypeToken<List<AccompanyOrderBean>>() {
                        }.getType());
                        if (list != null && !list.isEmpty()) {
                            tvNoDataNotice.setVisibility(View.GONE);
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            // Old rows are dropped only once page 1 brings new ones, so a refresh
                            // that returns no rows hides the list behind the notice rather than
                            // clearing it.
                            if (pageNo == 1){
                                orders.clear();
                            }
                            orders.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Example: a refresh loads page 1 with rows and pageNo becomes 2, so
                            // the next load-more requests page 2; if that page is empty,
                            // loadMoreEnd is called and pageNo stays 2.
                            pageNo++;
                        } else {
                            if (pageNo ==1){
                                tvNoDataNotice.setVisibility(View.VISIBLE);
                                mSwipeToLoadLayout.setVisibility(View.GONE);
                            } else {
                                adapter.loadMoreEnd();
                            }

                        }
                    } else {
                        if (pageNo ==1){
                            tvNoDataNotice.setVisibility(View.VISIBLE);
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                        } else {
                            adapter.loadMoreEnd();
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this fragment.
        httpClient.cancelTag(this);
    }
    /**
     * Turns off whichever indicator is running; a null layout is skipped.
     */
    public void stopRefreshAndLoading(SwipeToLoadLayout swipeToLoadLayout) {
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
        // Resetting pageNo and the adapter's load-more state before reloading lets load-more work
        // again after an earlier loadMoreEnd.
        pageNo = 1;
        adapter.resetLoadMoreState();
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Requests pageNo as it stands, which handleOrders has already moved one past the last
        // page that returned rows.
        loadOrders();
    }
}
