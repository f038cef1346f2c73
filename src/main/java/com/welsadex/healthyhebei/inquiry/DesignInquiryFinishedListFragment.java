/*
 * Shows the signed-in patient's completed consultations in a pull-to-refresh list, where a tap
 * opens the chat record, the doctor's page or an evaluation popup. initView wires the adapter to
 * inquiryList, sets the listeners and calls loadData. loadData posts one request for every
 * completed record and replaces the list contents with the result. Refresh, load-more and each
 * return to visibility all run the same full reload, so there is no paging. The loading state,
 * empty view and refresh indicator are all switched inside the request callbacks.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 已完成问诊记录
 */
public class DesignInquiryFinishedListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.fake_anchor)
    FrameLayout fake_anchor;//设置popupWindow的定位"锚"

    InquiryScoreAdapter adapter;
    private int pageNum = 1;

    /**
     * Shared by the adapter and the click listeners. Click positions index this list, so it is
     * only changed by clear-and-addAll followed by a notify.
     */
    List<InquiryRecordListUsridBean> inquiryList = new ArrayList<>();

    PopupWindow popupWindow;

    @Override
    public void initView() {
        adapter = new InquiryScoreAdapter(R.layout.design_inquiry_finished_list_item, inquiryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {  //点击进入查看聊天记录页面
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                InquiryRecordListUsridBean bean = inquiryList.get(position);
                Intent intent = new Intent(getActivity(), ConversionX5Activity.class);
                intent.putExtra("room", bean.order_no);
                intent.putExtra("userId", bean.id);
                intent.putExtra("user", bean);
                // Marks the chat as ended for ConversionX5Activity; the in-progress list leaves
                // this extra out.
                intent.putExtra("end", true);
                startActivity(intent);
            }
        });

        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    // Both cases are taps on child views inside a row; any other child id falls
                    // through and does nothing.
                    case R.id.tv_eva_state://待评价
                        showEvaluatePopup(position);
                        break;
                    case R.id.tv_reinquiry://咨询他
                        InquiryRecordListUsridBean bean = inquiryList.get(position);

                        //进入医生详情
                        Intent intent = new Intent(getActivity(), InquiryDoctorDetailActivity.class);
                        // Consulting the doctor again starts from the doctor's detail page keyed
                        // by this code, not from the old record.
                        intent.putExtra("doctorCode", bean.doctorCode);
                        startActivity(intent);

                        break;
                }
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Load-more is turned off, so onLoadMore runs only if it is enabled again; the listener is
        // still set.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        loadData();
    }

    private void loadData() {
        PreferenceUtils.getNUser();

        // The userId comes from the stored login. The state "completed" selects finished records;
        // InquiringListFragment sends the same request with "inquirying".
        httpClient.post().url("https://service.clinic.example/portal/frontinquirynew/inquiryPAction_selInquiryByPersonId.do")
                .tag(this)
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("type", "patient")
                .addParams("state", "completed")
                .build().execute(new StringCallback() {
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

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(String response, int id) {
                // ll_empty is null once the view has been unbound, so a response arriving after
                // that is dropped.
                if (ll_empty == null) return;
                ll_empty.setVisibility(View.GONE);
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);

                // Ends whichever indicator, refresh or load-more, started this request.
                stopRefreshing(mSwipeToLoadLayout);

                // A null data payload makes Gson return null and shows the empty view. An empty
                // JSON array gives an empty list, which also shows the empty view.
                String resultData = ResponseParser.parseDataOrNull(response);
                List<InquiryRecordListUsridBean> beanList = ResponseParser.getGson().fromJson(resultData, new TypeToken<List<InquiryRecordListUsridBean>>() {
                }.getType());
                // Example: three records clear the list, refill it with those three and show it. A
                // null or empty result leaves the old rows in inquiryList but hides the list
                // behind the empty view.
                if (beanList != null && !beanList.isEmpty()) {
                    inquiryList.clear();
                    inquiryList.addAll(beanList);
                    adapter.notifyDataChanged();//刷新列表
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the empty view in place of the list, whatever rows were
                // loaded before.
                ll_empty.setVisibility(View.VISIBLE);
                mSwipeToLoadLayout.setVisibility(View.GONE);

                stopRefreshing(mSwipeToLoadLayout);
                ToastUtils.showToast(getContext(), "请求超时");
            }

        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeToLoadLayout) {
        // The layout is null when the view was already unbound.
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

    /**
     * Showing the fragment again reloads the records, so a consultation finished in the meantime
     * appears.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showEvaluatePopup(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.design_inquiry_eva_popup, null);
        // The popup is full-screen and focusable, so it takes input until dismissed. Anchoring it
        // at the top of fake_anchor places it over the fragment.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); //后面的true，设置可获得焦点

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow only dismisses on outside touches when it has a background, so an empty
        // drawable is set for setOutsideTouchable to take effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(fake_anchor, Gravity.TOP, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.finished_inquiring_list_container;
    }
}
