/*
 * Shows the user's appointment list in a pull-to-refresh RecyclerView, loaded page by page from a
 * POST endpoint at ten records per page. initView builds the list and starts the first load.
 * Pulling down calls onRefresh, which rewinds page to 1, and pulling up calls onLoadMore, which
 * fetches the next page. The appointments list is shared by the adapter, the row click handler and
 * onActivityResult, so each change to it is followed by an adapter notify. Tapping a row opens a
 * delete or cancel screen with the row's position, and the returned result updates or removes that
 * row.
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
import com.welsadex.healthyhebei.bean.AppointBeanN;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.CancelAppointActivity;
import com.welsadex.healthyhebei.ui.my.DeleteAppointActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class OkAppointFragment_sw extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.point_no)
    LinearLayout point_no;
    /**
     * Next page to request, where 1 means the response replaces the list. It advances only after a
     * non-empty page, so an empty result leaves it unchanged.
     */
    private int page = 1;

    private AppointmentAdapter adapter;
    /**
     * Backing list handed to the adapter in setupList. It is changed in place and never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<AppointBeanN> appointments = new ArrayList<>();

    @Override
    public void initView() {
        setupList();
        loadAppointments();
    }

    private void setupList() {
        adapter = new AppointmentAdapter(R.layout.regrecord_recordlist_ok_item, appointments);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                AppointBeanN appointBean = appointments.get(position);
                // Prefixing an empty string compares clinicState as text. State 2 goes to
                // DeleteAppointActivity under request code 10, and every other state goes to
                // CancelAppointActivity under request code 2. onActivityResult tells the two apart
                // by these codes.
                if ("2".equals("" + appointBean.clinicState)) {
                    Intent intent = new Intent(getActivity(), DeleteAppointActivity.class);
                    intent.putExtra("hospitalName", appointBean.hospitalName);
                    intent.putExtra("HisPatientId", appointBean.id);
                    intent.putExtra("regId", "" + appointBean.id);
                    // The position comes back in the result intent and is used directly as an
                    // index into appointments.
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 10);
                } else {
                    Intent intent = new Intent(getActivity(), CancelAppointActivity.class);
                    intent.putExtra("hospitalName", appointBean.hospitalName);
                    intent.putExtra("regId", appointBean.id);
                    intent.putExtra("tag", appointBean.clinicState);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 2);
                }
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is ignored, and a missing position extra defaults to -1 and is
        // skipped.
        if (data != null) {
            // When the cancel screen answers 20, the row stays but its clinicState becomes 2, so a
            // later tap opens the delete screen instead.
            if (requestCode == 2 && resultCode == 20) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    appointments.get(position).clinicState = 2;
                    adapter.notifyItemChanged(position);
                    if (appointments.size() == 0) {
                        if (point_no != null) {
                            point_no.setVisibility(View.VISIBLE);
                        }
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 10) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    // On a delete result the row is dropped and the whole list redrawn, because
                    // every later position shifts down by one.
                    appointments.remove(position);
                    adapter.notifyDataSetChanged();
                    if (appointments.size() == 0) {
                        if (point_no != null) {
                            point_no.setVisibility(View.VISIBLE);
                        }
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                    }
                }
            }
            // This check stands apart from the request codes, so result 30 from either screen sets
            // the row's pay state to "2" and then reloads from page 1.
            if (resultCode == 30) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    appointments.get(position).setPayState("2");
                    adapter.notifyItemChanged(position);
                    if (appointments.size() == 0) {
                        if (point_no != null) {
                            point_no.setVisibility(View.VISIBLE);
                        }
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                    }
                }
                onRefresh();
            }
        }
    }

    private void loadAppointments() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.appointment.list",
                "regType", "0",
                "page", "" + page,
                "limit", "10")
                .execute(new JsonResponseCallback<BBean<List<AppointBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<AppointBeanN>>> response) {
                        stopRefreshing(mSwipeToLoadLayout);
                        hideLoading();
                        List<AppointBeanN> appointBeans = response.body().data;
                        // Clearing here rather than in onRefresh keeps the old rows on screen
                        // until the refreshed first page arrives.
                        if (page == 1) appointments.clear();
                        // Example: page 1 returns 10 rows, so page becomes 2 and the rows are
                        // appended. If page 2 then comes back empty, page stays at 2 and the last
                        // branch runs.
                        if (!appointBeans.isEmpty()) {
                            page++;
                            appointments.addAll(appointBeans);
                            adapter.notifyDataSetChanged();
                        } else if (page == 1) {
                            if (point_no != null) {
                                point_no.setVisibility(View.VISIBLE);
                            }
                            if (mSwipeToLoadLayout != null) {
                                mSwipeToLoadLayout.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.loadMoreEnd();//没有更多
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<AppointBeanN>>> response) {
                        super.onError(response);
                        // On failure only the pull indicators are reset. Page and list stay as
                        // they were, so the next attempt requests the same page again.
                        stopRefreshing(mSwipeToLoadLayout);
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ok_appoint_sw;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeToLoadLayout) {
        // Returns early when the layout is gone. Otherwise it stops whichever of refresh or
        // load-more is running, since one callback ends both.
        if (swipeToLoadLayout == null) return;

        if (swipeToLoadLayout.isRefreshing()) swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Rewinding to 1 makes the next successful response clear the list and replace it.
        page = 1;
        adapter.resetLoadMore();
        loadAppointments();
    }

    @Override
    public void onLoadMore() {
        loadAppointments();
    }
}
