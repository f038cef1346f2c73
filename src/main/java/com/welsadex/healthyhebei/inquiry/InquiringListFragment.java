/*
 * Lists the signed-in patient's consultations still in progress and opens the chat for a tapped
 * row. initView wires the adapter to inquiryList, turns off pull-to-refresh and load-more, and
 * calls loadData. loadData posts one request and replaces the whole list with the result. The
 * fragment reloads whenever it is shown again. With no user stored, loadData returns without a
 * request and the list stays as it was.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.InquiryRecordAdapter;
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

public class InquiringListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    InquiryRecordAdapter adapter;
    private int pageNum = 1;

    /**
     * Backs the adapter and is indexed by tapped positions, so it changes only by clear-and-addAll
     * followed by a notify.
     */
    List<InquiryRecordListUsridBean> inquiryList = new ArrayList<>();

    @Override
    public void initView() {
        adapter = new InquiryRecordAdapter(R.layout.inquiring_list_item, inquiryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {  //点击进入查看聊天记录页面
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                InquiryRecordListUsridBean bean = inquiryList.get(position);
                Intent intent = new Intent(getActivity(), ConversionX5Activity.class);
                intent.putExtra("room", bean.order_no);
                intent.putExtra("userId", bean.id);
                // Unlike the finished list, only room and userId are passed, without the user bean
                // or the end flag.
                startActivity(intent);
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // With the layout disabled, the pull gesture starts no refresh; reloads come from initView
        // and onHiddenChanged.
        mSwipeToLoadLayout.setEnabled(false); //禁用下拉刷新
        loadData();
    }

    private void loadData() {
        // No stored user means not logged in; returning here also avoids calling getSysUserId on
        // null.
        if (PreferenceUtils.getNUser() == null) { //未登录
            return;
        }
        httpClient.post().url("https://service.clinic.example/portal/frontinquirynew/inquiryPAction_selInquiryByPersonId.do")
                .tag(this)
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("type", "patient")
                .addParams("state", "inquirying")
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
                // Either view is null once the fragment's view has been unbound, and the response
                // is then dropped.
                if (ll_empty == null || mSwipeToLoadLayout == null) {
                    return;
                }
                ll_empty.setVisibility(View.GONE);
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);

                stopRefreshing(mSwipeToLoadLayout);

                String resultData = ResponseParser.parseDataOrNull(response);
                List<InquiryRecordListUsridBean> beanList = ResponseParser.getGson().fromJson(resultData, new TypeToken<List<InquiryRecordListUsridBean>>() {
                }.getType());
                // Example: two records replace the list with those two and show it. A null or
                // empty result keeps the old rows in inquiryList but shows the empty view instead.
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
                stopRefreshing(mSwipeToLoadLayout);
                // Each view is checked for null because the failure can arrive after the view has
                // been unbound.
                if (ll_empty != null) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
                if (mSwipeToLoadLayout != null) {
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                }
                ToastUtils.showToast(getActivity(), "请求超时");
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
    public void onHiddenChanged(boolean hidden) {
        // Reloads each time the fragment is shown again, so consultations started or ended
        // meanwhile are reflected.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.all_inquiring_list_container;
    }
}
