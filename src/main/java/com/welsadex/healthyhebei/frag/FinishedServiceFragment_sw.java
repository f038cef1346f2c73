/*
 * Shows a paged list of finished service appointments, with pull-to-refresh and load-more.
 * initView builds the RecyclerView and requests the first page. onRefresh and onLoadMore both go
 * through loadData, which shares pageIndex and the services list with the adapter and the row
 * click handler. Each non-empty page is appended and moves pageIndex on, so pageIndex names the
 * next page to ask for. Tapping a row opens the detail screen for that service, and a result
 * carrying a position removes that row.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ServiceItemBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.AllServiceItemDetailActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FinishedServiceFragment_sw extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.point_no)
    LinearLayout point_no;
    private ServiceItemAdapter adapter;
    /**
     * This is the next page to request, starting at 1. It resets to 1 on refresh and advances only
     * when a page comes back non-empty.
     */
    private int pageIndex = 1;
    /**
     * The adapter was built on this list, so changes here show after notifyDataSetChanged. The
     * click handler indexes into it by adapter position.
     */
    private List<ServiceItemBeanN> services = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_item_sw;
    }

    @Override
    public void initView() {
        // The order matters: loadData's success handler calls adapter.notifyDataSetChanged, so the
        // adapter must exist before the first request.
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView() {
        adapter = new ServiceItemAdapter(R.layout.finished_service_item, services);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerViewHolder vh, View itemView, int position) {
                // position is the adapter row. It matches an index in services because the adapter
                // displays this same list.
                ServiceItemBeanN serviceBean = services.get(position);
                Intent intent = new Intent(getActivity(), AllServiceItemDetailActivity.class);
                intent.putExtra("serviceId", serviceBean.id);
                intent.putExtra("serviceType", serviceBean.serviceType);
                intent.putExtra("state", "finished");
                startActivity(intent);

            }

        });
        // The fragment itself handles both gestures through onRefresh and onLoadMore.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            int position = data.getIntExtra("position", -1);
            // A row is removed only for request code 10 with a position extra. A missing extra
            // yields the default -1 and is ignored. Removing the last row hides the swipe layout.
            if (position != -1 && requestCode == 10) {
                services.remove(position);
                adapter.notifyDataSetChanged();
                if (services.size() == 0) {
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                }
            }

        }

    }

    private void loadData() {
        showLoading();
        // Asks for one page of 10 items, with pageIndex sent as a string. For example, after two
        // non-empty pages the request sends page "3".
        buildPostRequest("hebHealthyApp.app.tAppointment.selectPAccompanyCompleted", "page", pageIndex + "", "limit", "10")
                .execute(new JsonResponseCallback<BBean<List<ServiceItemBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<ServiceItemBeanN>>> result) {
                        hideLoading();
                        stopRefreshing(mSwipeToLoadLayout);
                        // This is null-checked because the view binder's unbind sets it to null.
                        if (point_no != null) {
                            point_no.setVisibility(View.GONE);
                        }
                        // Page 1 means a first load or a refresh, so the old rows are dropped
                        // before the new ones are added.
                        if (pageIndex == 1) {
                            services.clear();
                        }
                        List<ServiceItemBeanN> serviceItemBeans = result.body().data;
                        // A non-empty page is appended and moves pageIndex on; for example, 10
                        // items on page 2 make the next load-more ask for page 3. An empty first
                        // page shows point_no and hides the list. An empty later page calls
                        // loadMoreEnd on the adapter.
                        if (!serviceItemBeans.isEmpty()) {
                            pageIndex++;
                            services.addAll(serviceItemBeans);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (pageIndex == 1) {
                                if (point_no != null) {
                                    point_no.setVisibility(View.VISIBLE);
                                }
                                if (mSwipeToLoadLayout != null) {
                                    mSwipeToLoadLayout.setVisibility(View.GONE);
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<ServiceItemBeanN>>> result) {
                        super.onError(result);
                        // This only ends the refresh or load-more animation. pageIndex and the
                        // list stay as they were, so the next load asks for the same page again.
                        stopRefreshing(mSwipeToLoadLayout);
                    }
                });

    }
    /**
     * onDestroy cancels the requests on this client that carry this fragment as their tag.
     */
    OkHttpUtils httpClient = OkHttpUtils.getInstance();
    @Override
    public void onDestroy() {
        super.onDestroy();
        httpClient.cancelTag(this);
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout layout) {
        // A null layout means the views were unbound. Each flag is cleared only if it is set, so
        // this works after either gesture.
        if (layout == null) {
            return;
        }
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success handler clear the list. resetLoadMore lets
        // load-more fire again after an earlier loadMoreEnd.
        pageIndex = 1;
        adapter.resetLoadMore();
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
