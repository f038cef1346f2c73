/*
 * Shows a paged list of ongoing service items inside a swipe layout that supports pull-to-refresh
 * and load-more. initView builds the adapter over the shared serviceItems list and fires the first
 * request. A refresh sets pageNo back to 1 and reloads; a load-more requests the page pageNo
 * already points to. A successful response clears the list on page 1, appends any non-empty page
 * and advances pageNo, while an empty first page swaps the list for the point_no empty view. A
 * result from the detail screen with request code 2 removes the returned row.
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

//服务中的列表滑动
public class InserviceFragment_sw extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Next page to request. It advances only after a non-empty page arrives, so an empty or failed
     * page is requested again on the next load-more.
     */
    private int pageNo = 1;
    /**
     * This list is passed to the adapter and only ever changed in place, followed by a notify
     * call, so the adapter and the click handler see the same rows.
     */
    private List<ServiceItemBeanN> serviceItems = new ArrayList<>();
    private ServiceItemGridAdapter adapter;
    @Bind(R.id.point_no)
    LinearLayout point_no;
    /**
     * Used only in onDestroy, to cancel requests tagged with this fragment.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    @Override
    public void initView() {
        // The adapter must exist before loadData, because the response callback calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_item_sw;
    }


    private void initRecyclerView() {
        adapter = new ServiceItemGridAdapter(R.layout.finished_service_item, serviceItems);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        //点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void onItemClick(RecyclerViewHolder adapterView, View view, int i) {
                // The tapped position indexes serviceItems directly, which holds only while list
                // and adapter rows share the same order.
                ServiceItemBeanN serviceItemBean = serviceItems.get(i);
                Intent intent = new Intent(getActivity(), AllServiceItemDetailActivity.class);
                intent.putExtra("serviceId", serviceItemBean.id);
                intent.putExtra("serviceType",serviceItemBean.serviceType);
                startActivity(intent);
            }
        });
        // Both listeners are this fragment, so pulling down calls onRefresh and pulling up calls
        // onLoadMore.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2 that carry an Intent are handled; anything else is
        // ignored.
        if (data == null || requestCode != 2) {
            return;
        }
        // A missing "position" extra defaults to -1, which removes nothing. For example, position
        // 3 removes the fourth row.
        int index = data.getIntExtra("position", -1);
        if (index != -1) {
            serviceItems.remove(index);
            adapter.notifyDataSetChanged();
            // Removing the last row shows the empty view at once rather than waiting for a
            // refresh.
            if (serviceItems.size()==0){//最后一个了，刷新就显示无数据了，所以在这里清除干净，显示无数据页面
                if (point_no!=null){
                    point_no.setVisibility(View.VISIBLE);
                }

                mSwipeToLoadLayout.setVisibility(View.GONE);
            }
        }
    }

    private void loadData() {
        showLoading();
        // Sends the current pageNo as a string and a fixed page size of 10. For example, after two
        // non-empty pages pageNo is 3, so "page" is "3".
        buildPostRequest("hebHealthyApp.app.tAppointment.selectPAccompanyOngoing", "page", pageNo + "", "limit", "10")
                .execute(new JsonResponseCallback<BBean<List<ServiceItemBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<ServiceItemBeanN>>> event) {
                        hideLoading();
                        // Clears both the refreshing and the loading-more spinner, whichever
                        // started this request.
                        stopRefreshing(mSwipeToLoadLayout);
                        List<ServiceItemBeanN> data = event.body().data;
                        // These fields are null-checked because the view binder's unbind nulls
                        // them, and a response can arrive after that.
                        if (point_no != null) {
                            point_no.setVisibility(View.GONE);
                        }
                        if (mSwipeToLoadLayout != null) {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                        }
                        // Page 1 replaces the list contents, while later pages append to it.
                        if (pageNo == 1) {
                            serviceItems.clear();
                        }
                        if (!data.isEmpty()) {
                            serviceItems.addAll(data);
                            adapter.notifyDataSetChanged();
                            pageNo++;
                        } else {
                            // An empty first page means there is no data at all, so the empty view
                            // shows. An empty later page only tells the adapter that the end was
                            // reached.
                            if (pageNo == 1) {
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
                    public void onError(Response<BBean<List<ServiceItemBeanN>>> callbackResult) {
                        super.onError(callbackResult);
                        // On error the spinners stop but pageNo stays the same, so the next
                        // attempt asks for the same page.
                        stopRefreshing(mSwipeToLoadLayout);
                        getActivity();
                    }
                })
        ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        httpClient.cancelTag(this);
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeToLoadLayout) {
        if (swipeToLoadLayout == null) {
            return;
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and resets the adapter's load-more state before the request
        // goes out. The list itself is cleared only when the first-page response arrives.
        pageNo = 1;
        adapter.resetLoadMore();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // No increment is needed here, because pageNo already points past the last page received.
        loadData();
    }

}
