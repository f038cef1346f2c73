/*
 * Loads unpaid orders ten at a time from findUnpaid into orderList, the list the adapter shows,
 * and keeps the empty view and the swipe layout in step with it. Pull-to-refresh and showing the
 * tab again reset page to 1 and reload, while load-more asks for the current page. A row tap opens
 * the detail screen, and when that screen reports a cancel, removeOrder drops the row. The row's
 * cancel button goes through showCancelDialog and cancelOrder, which removes the order by id once
 * the server accepts it.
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
import com.welsadex.healthyhebei.bean.SavaAccompanyOrderBean;
import com.welsadex.healthyhebei.bean.UnpayedOrderBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.ui.service.OrderPaymentActivity;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The unpaid tab of the order record: lists unpaid orders a page at a time, the twin of
 * PayedOrderListFragment. A row opens the order detail (unpaid form); an escort order can be paid
 * from the row or cancelled with a reason. A cancelled order leaves the list.
 */
public class UnPayedOrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Built in initView over orderList itself, so changes to that list appear after
     * notifyDataChanged.
     */
    UnpayedOrderAdapter adapter;

    /**
     * Next page to request, starting at 1; it moves on only after a non-empty page arrives.
     */
    private int page = 1;

    /**
     * Changed only in place (clear, addAll, remove) and never reassigned, because the adapter
     * holds this same list. Positions from the touch listeners index straight into it.
     */
    List<UnpayedOrderBeanN> orderList = new ArrayList<>();

    @Override
    public void initView() {
        adapter = new UnpayedOrderAdapter(R.layout.payed_order_list_item, orderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder vh, View view, int position) {
                UnpayedOrderBeanN order = orderList.get(position);
                Intent intent = new Intent(getActivity(), OrderRecordItemDetailActivity.class);
                intent.putExtra("id", order.getId());
                String type = order.getOrderType();
                // Only the two inquiry types and "1" are passed on unchanged. Any other type, for
                // example "2", is sent as an empty string.
                intent.putExtra("orderType", "inquiry_4".equals(type) || "inquiry_5".equals(type) || "1".equals(type) ? type : "");
                intent.putExtra("payType", false);
                intent.putExtra("name", order.getNurseName());
                intent.putExtra("orderState", "unpayed");
                intent.putExtra("haspayed", false);
                // Comes back as "position" when the order was cancelled there.
                intent.putExtra("index", position);
                // Request code 1 is the code onActivityResult checks before removing a row.
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder vh, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_cancel_order) {
                    // The dialog also gets the order id, because the row at this position may have
                    // changed by the time the server answers.
                    showCancelDialog(orderList.get(position).getId(), position);
                } else if (id == R.id.tv_goto_pay) {
                    goPay(orderList.get(position));
                }
            }
        });
        // The fragment itself handles pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // First load when the view is built; page is still 1 at this point.
        loadOrders();
    }

    private void loadOrders() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.tAppointment.findUnpaid", "page", page + "", "limit", "10").execute(new JsonResponseCallback<BBean<List<UnpayedOrderBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<UnpayedOrderBeanN>>> result) {
                hideLoading();
                // ll_empty is null once unbind has run. An answer that arrives after the view is
                // gone therefore only hides the loading indicator.
                if (ll_empty == null) return;
                ll_empty.setVisibility(View.GONE);
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                stopRefreshing(mSwipeToLoadLayout);
                List<UnpayedOrderBeanN> list = result.body().data;
                if (list != null && !list.isEmpty()) {
                    // Page 1 replaces the list (refresh or reshow) and later pages append. For
                    // example, after two pages of 10 the list holds 20 and page is 3.
                    if (page == 1) {
                        orderList.clear();
                    }
                    page++;
                    orderList.addAll(list);
                    adapter.notifyDataChanged();
                } else if (page == 1) {
                    orderList.clear();
                    adapter.notifyDataChanged();
                    ll_empty.setVisibility(View.VISIBLE);
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(getActivity(), "没有更多了");
                }
            }

            @Override
            public void onError(Response<BBean<List<UnpayedOrderBeanN>>> result) {
                super.onError(result);
                // Only a failed first page hides the list; a failed later page keeps what is
                // already shown. The null check covers a view that has already been unbound.
                if (page == 1 && ll_empty != null) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                }
                stopRefreshing(mSwipeToLoadLayout);
                ToastUtils.showToast(getActivity(), "请求超时");
            }
        });
    }

    /**
     * Continues paying an escort order, with the same extras the order detail screen passes.
     */
    private void goPay(UnpayedOrderBeanN order) {
        SavaAccompanyOrderBean bean = new SavaAccompanyOrderBean();
        bean.setPatientname(order.getPatientName());
        bean.setOrder_fee(order.getFee());
        bean.setAccompanyType(order.getType());
        bean.setPhone(order.getPhone());
        bean.setAccompanyTime(order.getAccompanyTime());
        Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
        intent.putExtra("orderNo", order.getOrderNo());
        intent.putExtra("hospitalName", order.getHospitalName());
        intent.putExtra("savaAccompanyOrderBean", bean);
        startActivity(intent);
    }

    private void removeOrder(int position) {
        // Rejects -1, which comes from onActivityResult when the extra is missing, and from
        // cancelOrder when the id is no longer in the list.
        if (position < 0 || position >= orderList.size()) return;
        orderList.remove(position);
        adapter.notifyDataChanged();
        // Removing the last row switches to the empty view, just as an empty first page does.
        if (orderList.isEmpty() && ll_empty != null) {
            ll_empty.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes loadOrders clear the list when the first page arrives, instead of
        // appending to it.
        page = 1;
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Uses page as left by the last non-empty answer.
        loadOrders();
    }

    @Override
    public int getLayoutId() {
        return R.layout.payed_order_container;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads from page 1 each time the tab is shown again.
        if (!hidden) {
            page = 1;
            loadOrders();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request code 1 means the detail screen cancelled the order.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            removeOrder(data.getIntExtra("position", -1));
        }
    }

    /**
     * Asks for the cancel reasons; the checked labels are joined with commas in box order.
     */
    private void showCancelDialog(final String orderId, final int position) {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(getActivity());
        builder.setTitle("取消原因");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_accompany_dialog, null);
        builder.setView(view);
        // The order of this array sets the order of the reasons in the joined text.
        final CheckBox[] boxes = {
                (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_01),
                (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_02),
                (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_03),
                (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_04),
                (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_05)};
        builder.setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For example, with the second and fourth boxes checked, reason becomes the second
                // label, a comma, then the fourth label.
                StringBuilder reason = new StringBuilder();
                for (CheckBox box : boxes) {
                    if (box.isChecked()) {
                        if (reason.length() > 0) reason.append(",");
                        reason.append(box.getText().toString());
                    }
                }
                // With no box checked, no request is sent and a toast asks for a reason.
                if (TextUtils.isEmpty(reason)) {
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

    private void cancelOrder(final String orderId, String reason, final int position) {
        showLoading();
        buildPostRequest("hebHealthyApp.app.accompany.cancleAccompany", "id", orderId, "reason", reason).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> result) {
                hideLoading();
                int index = -1;
                // The order is found by id rather than by the tapped position, because a refresh
                // or reload while the request ran may have moved or replaced rows. If the order is
                // gone, index stays -1 and removeOrder does nothing.
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderId.equals(orderList.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                removeOrder(index);
                ToastUtils.showToast(getActivity(), "取消订单成功");
            }
        });
    }
}
