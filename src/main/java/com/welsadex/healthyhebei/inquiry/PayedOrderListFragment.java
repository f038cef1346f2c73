/*
 * Shows the user's paid orders as a paged, pull-to-refresh list and lets each order be opened or
 * cancelled. initView wires up the adapter, the two touch listeners and the swipe listeners, then
 * loadOrders fetches the first page. onRefresh and onHiddenChanged reset page to 1 before loading,
 * while onLoadMore asks for the next page. loadOrders, onActivityResult and cancelOrder all change
 * orderList, which the adapter displays, and each follows its change with an adapter notify call.
 * Cancelling goes through showCancelDialog, which builds a reason string and hands it to
 * cancelOrder.
 */
package com.welsadex.healthyhebei.inquiry;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PayedOrderBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class PayedOrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    PayedOrderAdapter adapter;

    /**
     * The next 1-based page to request. loadOrders advances it only when a page comes back
     * non-empty, and onRefresh and onHiddenChanged reset it to 1.
     */
    private int page = 1;

    /**
     * Backing data for the adapter, which receives it in initView. Positions given to the touch
     * listeners index straight into this list.
     */
    List<PayedOrderBeanN> orderList = new ArrayList<>();

    @Override
    public void initView() {
        adapter = new PayedOrderAdapter(R.layout.payed_order_list_item, orderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Opens the detail screen for the tapped order with request code 1, which onActivityResult
        // checks for when that screen returns.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder vh, View view, int position) {
                PayedOrderBeanN orderBean = orderList.get(position);
                Intent intent = new Intent(getActivity(), OrderRecordItemDetailActivity.class);
                intent.putExtra("id", orderBean.id);
                // Only these three order types are passed on as they are. Any other value,
                // including null, is sent as an empty string.
                if ("inquiry_4".equals(orderBean.orderType)) {
                    intent.putExtra("orderType", "inquiry_4");
                } else if ("1".equals(orderBean.orderType)) {
                    intent.putExtra("orderType", "1");
                } else if ("inquiry_5".equals(orderBean.orderType)) {
                    intent.putExtra("orderType", "inquiry_5");
                } else {
                    intent.putExtra("orderType", "");
                }
                intent.putExtra("payType", true);
                intent.putExtra("name", orderBean.getNurseName());
                intent.putExtra("orderState", orderBean.orderState);
                intent.putExtra("haspayed", true);
                // Comes back as "position" when the order was cancelled there.
                intent.putExtra("index", position);
                startActivityForResult(intent, 1);
            }
        });

        // Child-view taps are filtered by view id, so only the cancel button in a row opens the
        // cancel dialog.
        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder vh, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_cancel_order) {
                    showCancelDialog(orderList.get(position).id, position);
                }
            }
        });
        // Both gestures come to this fragment. Which page gets loaded depends on page, which
        // onRefresh resets to 1 and the last successful load otherwise leaves at the next page.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        loadOrders();
    }

    private void loadOrders() {
        // Asks for page "page" with 10 orders per page. Both callbacks stop the swipe indicators.
        showLoading();
        buildPostRequest("hebHealthyApp.app.tAppointment.findPaid", "page", page + "", "limit", "10").execute(new JsonResponseCallback<BBean<List<PayedOrderBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<PayedOrderBeanN>>> result) {
                hideLoading();
                // unbind sets ll_empty to null, so a response that arrives while the views are not
                // bound stops here before touching any view.
                if (ll_empty == null) return;
                ll_empty.setVisibility(View.GONE);
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                stopRefreshing(mSwipeToLoadLayout);
                List<PayedOrderBeanN> list = result.body().data;
                // Example: the first load returns 10 orders, so the list is cleared, page becomes
                // 2 and the list holds 10. A load-more that returns 3 makes page 3 and the list
                // 13. A further empty reply leaves page at 3 and only shows a toast.
                if (!list.isEmpty()) {
                    if (page == 1) {
                        orderList.clear();
                    }
                    page++;
                    orderList.addAll(list);
                    adapter.notifyDataChanged();
                } else {
                    // An empty first page swaps the list for the empty-state panel. An empty later
                    // page means paging has reached the end.
                    if (page == 1) {
                        ll_empty.setVisibility(View.VISIBLE);
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast(getActivity(), "没有更多了");
                    }
                }
            }

            @Override
            public void onError(Response<BBean<List<PayedOrderBeanN>>> result) {
                super.onError(result);
                // Only a failed first page shows the empty panel. A failed later page keeps the
                // orders already shown and leaves page unchanged, so the next load-more asks for
                // the same page again.
                if (page == 1) {
                    if (ll_empty != null) {
                        ll_empty.setVisibility(View.VISIBLE);
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                    }
                }
                stopRefreshing(mSwipeToLoadLayout);
                ToastUtils.showToast(getActivity(), "请求超时");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Because page is 1, the success handler clears orderList before adding the fresh page.
        page = 1;
        loadOrders();

    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout mSwipeToLoadLayout) {
        // Both indicators are checked because loadOrders serves refresh and load-more alike and
        // does not record which gesture started it.
        if (mSwipeToLoadLayout == null) return;
        if (mSwipeToLoadLayout.isRefreshing())
            mSwipeToLoadLayout.setRefreshing(false);
        if (mSwipeToLoadLayout.isLoadingMore())
            mSwipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.payed_order_container;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the list is reloaded from page 1.
        if (!hidden) {
            page = 1;
            loadOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the detail screen started by an item tap. The returned
        // "position" defaults to 0 when absent, and that row is set to state "6" and redrawn
        // without a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int position = data.getIntExtra("position", 0);
            orderList.get(position).orderState = "6";
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 显示取消订单提示框
     */
    private void showCancelDialog(final String orderId, final int position) {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(getActivity());
        builder.setTitle("取消原因");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_accompany_dialog, null);
        builder.setView(view);
        final CheckBox ch1 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_01);
        final CheckBox ch2 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_02);
        final CheckBox ch3 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_03);
        final CheckBox ch4 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_04);
        final CheckBox ch5 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_05);
        builder.setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins the labels of the checked boxes in box order and puts a comma before each
                // label that follows an earlier checked box. With boxes 2 and 4 checked, the
                // result is "label2,label4".
                StringBuffer reason = new StringBuffer();
                reason.append(ch1.isChecked() ? ch1.getText().toString() : "");
                reason.append(ch2.isChecked() ? (ch1.isChecked() ? ("," + ch2.getText().toString()) : ch2.getText().toString()) : "");
                reason.append(ch3.isChecked() ? (ch1.isChecked() || ch2.isChecked() ? ("," + ch3.getText().toString()) : ch3.getText().toString()) : "");
                reason.append(ch4.isChecked() ? (ch1.isChecked() || ch2.isChecked() || ch3.isChecked() ? ("," + ch4.getText().toString()) : ch4.getText().toString()) : "");
                reason.append(ch5.isChecked() ? (ch1.isChecked() || ch2.isChecked() || ch3.isChecked() || ch4.isChecked() ? ("," + ch5.getText().toString()) : ch5.getText().toString()) : "");

                // When no box is checked the reason is empty, so a toast is shown and dismiss is
                // not called.
                if (TextUtils.isEmpty(reason.toString())) {
                    ToastUtils.showToast(getActivity(), "请选择原因");
                } else {
                    dialog.dismiss();
                    cancelOrder(orderId, reason.toString(), position);
                }
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String orderId, String reason, final int position) {

        // The same empty-reason check that showCancelDialog makes before calling this method.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(getActivity(), "请选择原因");
        } else {
            showLoading();
            buildPostRequest("hebHealthyApp.app.accompany.cancleAccompany", "id", orderId, "reason", reason).execute(new JsonResponseCallback<BBean<String>>() {
                @Override
                public void onSuccess(Response<BBean<String>> result) {
                    hideLoading();
                    // Marks the row of this order as cancelled (state "6") in place instead of
                    // reloading; the list may have been reloaded since the dialog opened.
                    for (int i = 0; i < orderList.size(); i++) {
                        // Every row whose id equals orderId is updated, and each matching row is
                        // redrawn on its own.
                        if (orderId.equals(orderList.get(i).id)) {
                            orderList.get(i).orderState = "6";
                            adapter.notifyItemChanged(i);
                        }
                    }

                    ToastUtils.showToast(getActivity(), "取消订单成功");
                }
            });
        }
    }

}
