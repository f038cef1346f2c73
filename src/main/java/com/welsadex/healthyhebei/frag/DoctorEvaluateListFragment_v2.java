/*
 * Shows a paged list of appointment entries and opens an evaluation screen for the tapped one.
 * initView builds the list and sends the first request. Pull-to-refresh resets page to 1,
 * load-more asks for the current page, and a returned result from an evaluation screen reloads
 * from page 1. Every load goes through loadAppointments, which appends to the shared doctors list
 * and advances page only when rows arrive. An empty or failed first page hides the swipe layout
 * and shows app_no instead, while an empty or failed later page ends load-more.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AttentionDoctorBeanN;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.CommitEvaluateActivity;
import com.welsadex.healthyhebei.ui.my.EvaluateInfoActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class DoctorEvaluateListFragment_v2 extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.app_no)
    LinearLayout app_no;
    private AttentionDoctorAdapter adapter;
    private List<AttentionDoctorBeanN> doctors;
    /**
     * Next page to request. It starts at 1, rises by one only after a non-empty page arrives, and
     * returns to 1 on refresh or a returned result, so two loaded pages leave it at 3.
     */
    private int page = 1;
    private SwipeToLoadLayout swipeLayout;

    @Override
    public void initView() {
        setupRecyclerView();
        loadAppointments();
    }

    private void setupRecyclerView() {
        // The same list object is handed to the adapter and later cleared and refilled in place,
        // followed by notifyDataChanged, rather than replaced.
        doctors = new ArrayList<>();
        adapter = new AttentionDoctorAdapter(R.layout.item_appointment,doctors);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder vh, View view, int position) {
                AttentionDoctorBeanN doctor=(AttentionDoctorBeanN)vh.getItem(position);
                String regId =doctor.getId();
                int judgeId = doctor.getJudgeId();
                String hospital =doctor.getHospitalName();
                String doctorName =doctor.getDoctorName();
                String section =doctor.getSectionName();
                // Concatenation turns judgeStatus into text for the test below: a status of 1
                // gives "1" and opens EvaluateInfoActivity, while 0 or any other value opens
                // CommitEvaluateActivity.
                String status =doctor.getJudgeStatus()+"";

                // Both target screens get the same extras: position and judgeId go in as ints,
                // createTime carries the appointment date, and the rest are strings.
                Bundle ex = new Bundle();
                ex.putString("regId",regId);
                ex.putString("hos",hospital);
                ex.putString("doname",doctorName);
                ex.putString("secname",section);
                ex.putInt("position", position);
                ex.putInt("judgeId", judgeId);
                ex.putString("createTime",doctor.getAppointmentDate());
                if(status.equals("1")){
                    Intent intent = new Intent(getActivity(), EvaluateInfoActivity.class);
                    intent.putExtras(ex);
                    // Request code 3 is the one onActivityResult checks before reloading.
                    startActivityForResult(intent, 3);
                }else{
                    Intent intent = new Intent(getActivity(), CommitEvaluateActivity.class);
                    intent.putExtras(ex);
                    startActivityForResult(intent, 3);
                }


            }
        });

        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder vh, View view, int position) {
                // child views of an item have no action here
            }
        });
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs only when the closed screen returned an Intent. resultCode is not
        // checked, and a result with null data leaves the list as it was.
        if(data!=null){

            switch (requestCode) {
                case 3:
                    // Going back to page 1 makes the success handler clear the list before adding,
                    // so the reload replaces the rows instead of appending duplicates.
                    page = 1;
                    loadAppointments();
            }
        }

    }

    /**
     * Posts the current page number as text with a fixed limit of 10. Both callbacks stop the
     * swipe layout's refresh or load-more animation.
     */
    private void loadAppointments(){

        showLoading();
        buildPostRequest("hebHealthyApp.app.tAppointment.getAppointmentList",
                "page",page+"","limit","10")
                .execute(new JsonResponseCallback<BBean<List<AttentionDoctorBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<AttentionDoctorBeanN>>> result) {
                        // Load-more state is reset and the spinners are stopped before the data is
                        // checked, so both the empty and the non-empty paths have them cleared.
                        adapter.resetLoadMoreState();
                        hideLoading();
                        stopRefreshing(swipeLayout);
                        List<AttentionDoctorBeanN> docs = result.body().data;
                        if (docs == null || docs.isEmpty()) {
                            if(page == 1){
                                // app_no is null-checked because unbind sets it to null and this
                                // reply can arrive afterwards.
                                if(app_no!=null){
                                    app_no.setVisibility(View.VISIBLE);
                                }
                                swipeLayout.setVisibility(View.GONE);
                            }else{
                                adapter.loadMoreEnd();
                            }
                            return;
                        }
                        // On page 1 the old rows are dropped first. After a refresh that returns
                        // 10 rows, the list holds exactly those 10 and page becomes 2.
                        if (page == 1) {
                            doctors.clear();
                        }
                        doctors.addAll(docs);
                        adapter.notifyDataChanged();
                        page++;
                    }
                    @Override
                    public void onError(Response<BBean<List<AttentionDoctorBeanN>>> result) {
                        super.onError(result);
                        stopRefreshing(swipeLayout);
                        if(page == 1){
                            if(app_no!=null){
                                app_no.setVisibility(View.VISIBLE);
                            }
                            if(swipeLayout!=null){
                                swipeLayout.setVisibility(View.GONE);
                            }
                        }else{
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        loadAppointments();
    }

    @Override
    public void onRefresh() {
        // Resets page before loading so the reply replaces the list, and clears the adapter's
        // load-more state, such as an earlier loadMoreEnd.
        page = 1;
        adapter.resetLoadMoreState();
        loadAppointments();
    }

    // ends a running refresh or load-more of the layout
    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeToLoadLayout) {
        if (swipeToLoadLayout == null)
            return;
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doctor_evaluate_list_v2;
    }
}
