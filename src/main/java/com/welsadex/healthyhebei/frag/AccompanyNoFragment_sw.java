/*
 * Shows a pull-to-refresh, paged list of the signed-in user's accompany orders of type "1", and
 * lets the user act on a row according to its state. initView wires up the RecyclerView, adapter
 * and swipe listeners in setupViews, then loadOrders posts the user id and the current pageNo.
 * Each non-empty page is added to orderList and advances pageNo, while an empty first page swaps
 * the list for a notice. A row's action button either opens the payment screen or opens a reason
 * dialog whose confirmation goes to cancelOrder, which removes the row once parsing succeeds. Both
 * kinds of request are tagged with the fragment so that onDestroy can cancel them.
 */
package com.welsadex.healthyhebei.frag;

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

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;
import com.welsadex.healthyhebei.bean.SavaAccompanyOrderBean;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.service.OrderPaymentActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implements both swipe listeners itself, so the SwipeToLoadLayout calls back into onRefresh and
 * onLoadMore once they are registered at the end of setupViews.
 */
public class AccompanyNoFragment_sw extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener {

    /**
     * These fields are filled by the generated ViewBinder, which assigns them directly and so
     * needs them non-private. They are null again after unbind.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Shown in place of the swipe layout when there are no orders. The two are always toggled
     * together, one set to VISIBLE and the other to GONE.
     */
    @Bind(R.id.tv_no_data_notice)
    LinearLayout tvNoDataNotice;

    /**
     * Shared HTTP client singleton. Every request here is tagged with this fragment so that
     * onDestroy can cancel them together.
     */
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();

    /**
     * Page number sent with the next list request. It starts at 1, grows by one only after a
     * non-empty page is added, and is reset to 1 by onRefresh. For example, after pages 1 and 2
     * arrive it is 3, so a load-more asks for page 3.
     */
    private int pageNo = 1;

    private AccompanyNoAdapter adapter;
    /**
     * Handed to the adapter at construction. Every change to it is followed by
     * notifyDataSetChanged, and row positions from click callbacks index into it directly.
     */
    private List<AccompanyOrderBean> orderList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_no_sw;
    }

    @Override
    public void initView() {
        // setupViews must run first, because the load callback writes to orderList and adapter,
        // which are created there.
        setupViews();
        loadOrders();
    }

    private void setupViews() {
        orderList = new ArrayList<>();
        adapter = new AccompanyNoAdapter(R.layout.item_accompany_refund_sw, orderList);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Child-view clicks are handled here rather than in the adapter. Only a row's action
        // button is acted on, and the click position indexes orderList.
        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_accompany_refund_again: {
                        AccompanyOrderBean bean = orderList.get(position);
                        if (bean.order_state != null && !bean.order_state.isEmpty()) {
                            // The state arrives as a numeric string, is parsed as a double and is
                            // then truncated, so "2" and "2.0" both select case 2. A null or empty
                            // state, or any value other than 0, 2 or 3, does nothing.
                            switch ((int) Double.parseDouble(bean.order_state)) {
                                // State 0 opens the payment screen. It passes the row's order
                                // number and hospital name, plus a SavaAccompanyOrderBean filled
                                // from the row's type, fee, phone, time and patient name.
                                case 0: {
                                    SavaAccompanyOrderBean savaAccompanyOrderBean = new SavaAccompanyOrderBean();
                                    savaAccompanyOrderBean.setAccompanyType(bean.accompanyType);
                                    savaAccompanyOrderBean.setOrder_fee(bean.accompanyFee);
                                    savaAccompanyOrderBean.setPhone(bean.phone);
                                    savaAccompanyOrderBean.setAccompanyTime(bean.accompanyTime);
                                    savaAccompanyOrderBean.setPatientname(bean.patientname);
                                    Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
                                    intent.putExtra("orderNo", bean.order_no);//订单号
                                    intent.putExtra("savaAccompanyOrderBean", savaAccompanyOrderBean);
                                    intent.putExtra("hospitalName", bean.HospitalName);
                                    startActivity(intent);
                                    break;
                                }
                                // States 2 and 3 both open the cancel-reason dialog for the
                                // order's ID. The position is passed along so the row can be
                                // removed when the cancel succeeds.
                                case 2: {
                                    showCancelDialog(bean.ID, position);
                                    break;
                                }
                                case 3: {
                                    showCancelDialog(bean.ID, position);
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

    /**
     * 分页加载陪护订单
     */
    private void loadOrders() {
        // The user is read back from the JSON saved under "my_user" in preferences. When that
        // yields null, only a toast asking the user to log in again is shown and no request is
        // made.
        final User user = ResponseParser.getGson().fromJson(PreferenceUtils.getString(getActivity(), "my_user"), User.class);
        if (user == null) {
            ToastUtils.show(getActivity(), "请重新登录");
        } else {
            // Requests page pageNo of the user's orders with accompanyType "1". Both userId and
            // pageNo are sent as strings built by concatenation.
            httpUtils
                    .post()
                    .url("https://service.example/app/frontservices/accompanyAction_selAccompanyByUserId.do")
                    .tag(this)
                    .addParams("userId", "" + user.id)
                    .addParams("pageNo", "" + pageNo)
                    .addParams("accompanyType", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String json, int id) {
                            // The swipe indicators are stopped before the body is inspected, so
                            // they end even when the body is empty or carries no data.
                            stopLoading(mSwipeToLoadLayout);
                            if (json != null && !json.isEmpty()) {
                                // parseDataOrNull extracts the data part of the response. That
                                // part is then read as a JSON array of AccompanyOrderBean through
                                // a TypeToken, which keeps the generic element type for Gson.
                                String data = ResponseParser.parseDataOrNull(json);
                                if (data != null && !data.isEmpty()) {
                                    List<AccompanyOrderBean> list = ResponseParser.getGson().fromJson(data, new TypeToken<List<AccompanyOrderBean>>() {
                                    }.getType());
                                    if (list != null && !list.isEmpty()) {
                                        tvNoDataNotice.setVisibility(View.GONE);
                                        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                                        // A first page replaces the list, which is how a refresh
                                        // drops old rows; later pages are added to the end.
                                        // Because the list is cleared only when the response
                                        // arrives, the old rows stay visible while a refresh is in
                                        // flight.
                                        if (pageNo == 1) {
                                            orderList.clear();
                                        }
                                        orderList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                        // Advanced only after a non-empty page, so an empty or
                                        // failed load-more asks for the same page number next
                                        // time.
                                        pageNo++;
                                    }
                                    else {
                                        // With no rows on the first page, the empty notice
                                        // replaces the list. On a later page the adapter is told
                                        // there is nothing more to load, and pageNo stays where it
                                        // is.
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
                                    // A missing or empty data part is handled exactly like an
                                    // empty page.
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
                            // On failure only the indicators stop; the rows and pageNo are left
                            // unchanged.
                            stopLoading(mSwipeToLoadLayout);
                        }

                        // onBefore and onAfter bracket the request with the fragment's loading
                        // indicator, showing it before the call and hiding it afterwards.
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
    }

    @Override
    public void onDestroy() {
        // Cancels list and cancel requests still in flight that were tagged with this fragment,
        // before the base class is destroyed.
        httpUtils.cancelTag(this);
        super.onDestroy();
    }

    /**
     * 取消原因
     */
    private void showCancelDialog(final String orderId, final int position) {
        // Builds a dialog whose content holds five reason check boxes. The confirm button joins
        // the texts of the checked boxes, and only a non-empty result dismisses the dialog and
        // calls cancelOrder with the order ID and list position.
        NormalDialog.NormalDialogBuilder customDialogBuilder = new NormalDialog.NormalDialogBuilder(getActivity());
        customDialogBuilder.setTitle("取消原因");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_accompany_dialog, null);
        customDialogBuilder.setContentView(view);
        final CheckBox checkBox01 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_01);
        final CheckBox checkBox02 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_02);
        final CheckBox checkBox03 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_03);
        final CheckBox checkBox04 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_04);
        final CheckBox checkBox05 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_05);
        customDialogBuilder.setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 选中的原因以逗号拼接
                String result = "" +
                        (checkBox01.isChecked() ? checkBox01.getText().toString() : "") +
                        (checkBox02.isChecked() ? checkBox01.isChecked() ? "," + checkBox02.getText().toString() : checkBox02.getText().toString() : "") +
                        (checkBox03.isChecked() ? ((checkBox01.isChecked() || checkBox02.isChecked()) ? "," + checkBox03.getText().toString() : checkBox03.getText().toString()) : "") +
                        (checkBox04.isChecked() ? ((checkBox01.isChecked() || checkBox02.isChecked() || checkBox03.isChecked()) ? "," + checkBox04.getText().toString() : checkBox04.getText().toString()) : "") +
                        (checkBox05.isChecked() ? ((checkBox01.isChecked() || checkBox02.isChecked() || checkBox03.isChecked() || checkBox04.isChecked()) ? "," + checkBox05.getText().toString() : checkBox05.getText().toString()) : "");
                // A box's text gets a leading comma only when some earlier box is checked. For
                // example, checking boxes 2 and 4 gives "text2,text4", with no leading or doubled
                // comma. With nothing checked the result is empty, and only a toast asking for a
                // reason is shown.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show(getContext(), "请选择原因");
                }
                else {
                    dialog.dismiss();
                    cancelOrder(orderId, result, position);
                }
            }
        });
        // The close button only dismisses the dialog; nothing is sent.
        customDialogBuilder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialogBuilder.create().show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String orderId, String cancelReason, final int position) {
        // Posts the order ID, the joined reason and isSystem "false". The empty-reason check
        // repeats the dialog's own guard, so a call with no reason sends nothing.
        if (TextUtils.isEmpty(cancelReason)) {
            ToastUtils.show(getContext(), "请选择原因");
        }
        else {
            httpUtils
                    .post()
                    .url("https://service.example/app/frontservices/accompanyAction_cancelAccompanyById.do")
                    .tag(this)
                    .addParams("orderId", orderId)
                    .addParams("isSystem", "false")
                    .addParams("cancelReason", cancelReason)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String json, int id) {
                            if (json != null && !json.isEmpty()) {
                                // A non-null result from parseData counts as a successful
                                // cancel.
                                if (ResponseParser.parseData(getActivity(), json) != null) {
                                    // Removes the row at the position captured when the dialog
                                    // opened. If that was the last row, the empty notice is then
                                    // shown in place of the list.
                                    orderList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    if (orderList.size() == 0) {
                                        tvNoDataNotice.setVisibility(View.VISIBLE);
                                        mSwipeToLoadLayout.setVisibility(View.GONE);
                                    }
                                    ToastUtils.show(getActivity(), "取消订单成功");
                                }
                                else {
                                    ToastUtils.show(getActivity(), "取消订单失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure gets the same failure toast as a rejected cancel,
                            // while an empty response body shows no toast at all.
                            ToastUtils.show(getActivity(), "取消订单失败");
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
    }

    /**
     * Ends whichever of the refresh and load-more animations is running. A null layout is skipped.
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
        // Restarting at page 1 makes the next response replace orderList. resetLoadMoreState
        // undoes an earlier loadMoreEnd, so paging can continue after the refresh.
        pageNo = 1;
        adapter.resetLoadMoreState();
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page pageNo currently holds, which is the page after the last
        // non-empty one received.
        loadOrders();
    }
}
