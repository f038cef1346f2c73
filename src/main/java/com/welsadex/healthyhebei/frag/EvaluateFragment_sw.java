/*
 * Shows the evaluations for one doctor, whose id comes from the fragment arguments, in a paged
 * list under a summary of average score and count. initView wires the list and the swipe layout
 * and sends the first request. Refresh resets page to 1 and load-more requests the current page,
 * both through loadEvaluations. Each non-empty page fills the summary from its first row through
 * setStarRating and appends its rows, while an empty first page swaps the summary for noDataTips.
 * Every load shares page and the evaluations list.
 */
package com.welsadex.healthyhebei.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.EvaBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.BaseRatingBar;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class EvaluateFragment_sw extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout noDataTips;
    @Bind(R.id.eva_info)
    LinearLayout evaLayout;
    @Bind(R.id.starImage1)
    ImageView image1;
    @Bind(R.id.starImage2)
    ImageView image2;
    @Bind(R.id.starImage3)
    ImageView image3;
    @Bind(R.id.starImage4)
    ImageView image4;
    @Bind(R.id.starImage5)
    ImageView image5;
    @Bind(R.id.eva_number)
    TextView evaNumber;
    @Bind(R.id.rr_score)
    BaseRatingBar rr_score;
    private Bundle arguments;
    private String doctorId;
    private EvaluateAdapter adapter;
    /**
     * Handed to the adapter in initView and afterwards cleared and refilled in place, never
     * replaced.
     */
    private List<EvaBeanN> evaluations = new ArrayList<>();
    /**
     * Next page to request: 1 at start and after refresh, and increased only when a page brings
     * rows.
     */
    private int page = 1;

    @Override
    public void initView() {
        arguments = getArguments();
        // Without arguments nothing is set up, not even the listeners, so neither refresh nor
        // load-more can run against the null adapter.
        if (arguments == null) {
            return;
        }
        // Sent to the server as doctorCode. A missing key leaves it null.
        doctorId = arguments.getString("doctorId");
        adapter = new EvaluateAdapter(R.layout.item_eva_sw,evaluations);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        loadEvaluations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadEvaluations() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.tAppointment.selDoctorCode",
                "doctorCode", doctorId, "page",page+"","limit","10")
                .execute(new JsonResponseCallback<BBean<List<EvaBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<EvaBeanN>>> result) {
                        hideLoading();
                        stopRefreshing(mSwipeToLoadLayout);
                        List<EvaBeanN> evas = result.body().data;
                        if (evas == null || evas.isEmpty()) {
                            // On page 1 an empty reply also clears any earlier rows, so a refresh
                            // that now finds no evaluations shows noDataTips and hides the summary
                            // instead of stale rows.
                            if(page == 1){
                                evaluations.clear();
                                adapter.notifyDataChanged();
                                noDataTips.setVisibility(View.VISIBLE);
                                evaLayout.setVisibility(View.GONE);
                            }else{
                                // A later empty page only ends load-more with a message, and page
                                // stays where it is.
                                adapter.loadMoreEnd("没有更多评价了");
                            }
                            return;
                        }
                        noDataTips.setVisibility(View.GONE);
                        evaLayout.setVisibility(View.VISIBLE);
                        // Clearing before rows are added makes a page-1 reply replace the list.
                        // For example, a refresh returning 4 rows leaves exactly 4, and page
                        // becomes 2.
                        if (page == 1) {
                            evaluations.clear();
                        }
                        // The summary is taken from the first row of every page, later pages
                        // included. Float.parseFloat throws if avgScore is null or not a number.
                        setStarRating(Float.parseFloat(evas.get(0).getAvgScore()));
                        evaNumber.setText(evas.get(0).getJudgeCount());
                        evaluations.addAll(evas);
                        adapter.notifyDataChanged();
                        page++;
                    }
                    @Override
                    public void onError(Response<BBean<List<EvaBeanN>>> result) {
                        super.onError(result);
                        stopRefreshing(mSwipeToLoadLayout);
                    }
                });
    }

    /**
     * The rating bar gets the raw score. The five star images light one per whole point, rounding
     * up: 2.3 lights three, 3.0 lights three and 4.01 lights five. A score of 0 or less lights
     * none, and a score above 5 lights all five.
     */
    private void setStarRating(float starScore){
        rr_score.setRating(starScore);
        if(starScore <= 0){
            image1.setImageResource(R.drawable.pj_normal);
            image2.setImageResource(R.drawable.pj_normal);
            image3.setImageResource(R.drawable.pj_normal);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        }else if(0<starScore && starScore<=1){
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_normal);
            image3.setImageResource(R.drawable.pj_normal);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        }else if(1<starScore && starScore<=2){
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_normal);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        }else if(2<starScore && starScore<=3){
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        }else if(3<starScore && starScore<=4){
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_select);
            image5.setImageResource(R.drawable.pj_normal);
        }else if(4<starScore && starScore<=5){
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_select);
            image5.setImageResource(R.drawable.pj_select);
        }else{
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_select);
            image5.setImageResource(R.drawable.pj_select);
        }
    }

    @Override
    public void onRefresh() {
        // Resets page and the adapter's load-more state before loading, so the reply replaces the
        // list.
        page = 1;
        adapter.resetLoadMoreState();
        loadEvaluations();
    }

    @Override
    public void onLoadMore() {
        // Requests page as left by the last page that brought rows.
        loadEvaluations();
    }

    // ends a running refresh or load-more of the layout
    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeToLoadLayout) {
        // A null layout is ignored, and each flag is turned off only if set, so calling this with
        // nothing running has no effect.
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
        return R.layout.fragment_evaluate_sw;
    }
}
