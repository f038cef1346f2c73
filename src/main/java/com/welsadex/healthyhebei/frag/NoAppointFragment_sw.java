/*
 * Shows the signed-in user's appointments of reg type 2 as a paged list with pull-to-refresh and
 * load-more, and lets a row be opened for deletion. loadAppoints posts the current pageNo, and
 * handleAppoints merges the result into appoints, the list given to the adapter, advancing pageNo
 * after each page that has rows. Tapping a row starts DeleteAppointActivity for a result and
 * passes the row's position. onActivityResult removes that row when the result carries the
 * position back. Pending requests are cancelled by tag in onDestroy.
 */
package com.welsadex.healthyhebei.frag;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AppointBean;
import com.welsadex.healthyhebei.ui.my.DeleteAppointActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 描述:已退号的预约记录
 */
public class NoAppointFragment_sw extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.cancle_no)
    LinearLayout cancle_no;
    private NoAppointAdapter adapter;
    /**
     * Next page to request; it advances only after a page that returned rows, and onRefresh resets
     * it to 1.
     */
    private int pageNo = 1;
    /**
     * Created with the field so the adapter built in initRecyclerView and every handler below work
     * on this one list.
     */
    private List<AppointBean> appoints = new ArrayList<>();
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_no_appoint_sw;
    }

    @Override
    public void initView() {
        initRecyclerView();
        loadAppoints();
    }

    private void initRecyclerView() {
        adapter = new NoAppointAdapter(R.layout.regrecord_recordlist_no_item, appoints);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                // The click position is used directly as an index into appoints.
                AppointBean deleteAppoint = appoints.get(position);
                Intent to_delete_intent = new Intent(getActivity(), DeleteAppointActivity.class);
                to_delete_intent.putExtra("hospitalName", deleteAppoint.HospitalName);
                to_delete_intent.putExtra("HisPatientId", deleteAppoint.HisPatientId);
                to_delete_intent.putExtra("regId", deleteAppoint.id);
                // The position travels to the delete screen so its reply can name the row to drop,
                // and request code 10 routes that reply to onActivityResult.
                to_delete_intent.putExtra("position", position);
                startActivityForResult(to_delete_intent, 10);
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any returned Intent under request code 10 with a position
        // other than -1 removes that row. Example: returning position 2 from a list of 3 leaves 2
        // rows, and removing the last row shows cancle_no and hides the list.
        if (data != null) {
            switch (requestCode) {
                case 10:
                    int pos = data.getIntExtra("position", -1);
                    if (pos != -1) {
                        appoints.remove(pos);

                        adapter.notifyDataSetChanged();
                        if (appoints.size() == 0) {
                            // cancle_no becomes null after unbind, so it is checked before use.
                            if (cancle_no != null) {
                                cancle_no.setVisibility(View.VISIBLE);
                            }
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    private void loadAppoints() {
        User user = ResponseParser.getGson().fromJson(
                PreferenceUtils.getString(getActivity(), "my_user"), User.class);

        httpClient.post()
                .url("https://service.healthapp.example/HeBeiHealthyTotal/frontappoint/appointAction_getRegInfoByUserId.do")
                .tag(this)
                .addParams("userId", user.id + "")
                .addParams("pageNo", pageNo + "")
                .addParams("regType", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading();

                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                // Runs after the response or error callback; it hides loading and clears the
                // refresh or load-more indicator.
                hideLoading();
                stopRefreshAndLoading(mSwipeToLoadLayout);
                super.onAfter(id);
            }

            @Override
            public void onResponse(String response, int id) {
                handleAppoints(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast is skipped when the hosting activity is gone or finishing, and the
                // rows already shown are kept after any failed page.
                stopRefreshAndLoading(mSwipeToLoadLayout);
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    ToastUtils.showToast(getActivity(), "网络超时，请稍后重试。");
                }
            }

            public void handleAppoints(String response, int id) {
                if (response != null) {
                    // A non-null response first restores the list and hides the notice; the
                    // branches below show the notice again when there is nothing to show.
                    if (cancle_no != null) {
                        cancle_no.setVisibility(View.GONE);
                    }
                    mSwipeToLoadLayout.setVisibility(View.VISIBLE);

                    String responseData = ResponseParser.parseDataOrNull(response);
                    if (responseData != null) {
                        if (cancle_no != null) {
                            cancle_no.setVisibility(View.GONE);
                        }
                        mSwipeToLoadLayout.setVisibility(View.VISIBLE);

                        List<AppointBean> list = ResponseParser.getGson().fromJson(responseData, new TypeToken<List<AppointBean>>() {
                        }.getType());
                        // Unlike the refund list, page 1 clears appoints before the emptiness
                        // check, so a refresh that returns no rows leaves the list both empty and
                        // hidden.
                        if (pageNo == 1) {
                            appoints.clear();
                        }
                        // An empty list shows the notice on page 1 and ends load-more later.
                        if (list != null && !list.isEmpty()) {
                            appoints.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Example: page 1 returns rows and pageNo becomes 2; load-more then
                            // asks for page 2, and an empty reply there calls loadMoreEnd with
                            // pageNo still 2.
                            pageNo++;
                        } else if (pageNo == 1) {
                            if (cancle_no != null) {
                                cancle_no.setVisibility(View.VISIBLE);
                            }
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A null payload from parseDataOrNull is handled the same way as an empty
                        // page.
                        if (pageNo == 1) {
                            if (cancle_no != null) {
                                cancle_no.setVisibility(View.VISIBLE);
                            }
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // A null response on a later page changes nothing and leaves the loaded rows
                    // in place.
                    if (pageNo == 1) {
                        if (cancle_no != null) {
                            cancle_no.setVisibility(View.VISIBLE);
                        }
                        mSwipeToLoadLayout.setVisibility(View.GONE);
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
        pageNo = 1;
        // Resetting the adapter's load-more state lets load-more run again after an earlier
        // loadMoreEnd.
        adapter.resetLoadMoreState();
        loadAppoints();
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNo, which is already one past the last page that returned rows.
        loadAppoints();
    }
}
