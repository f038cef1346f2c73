/*
 * Shows a paged list of health videos with pull-to-refresh and load-more. init wires the adapter,
 * item clicks and the swipe layout, then fetches page 1. Each fetch posts the page number with a
 * limit of 10; on a non-empty result it appends the videos and advances the page counter. Refresh
 * resets the counter to 1 so the next result replaces the list, while load-more requests the
 * current counter. Tapping a row opens HealthyMediaMainActivity with that video's id.
 */
package com.welsadex.healthyhebei.healthymedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.VideoFacedeBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class HealthyMediaListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;

    /**
     * Handed to the adapter in init and changed in place by loadVideos before
     * notifyDataSetChanged.
     */
    private List<VideoFacedeBeanN> videoList = new ArrayList<VideoFacedeBeanN>();
    private VideoListAdapter mediaAdapter;
    /**
     * Next page to request; starts at 1 and rises only after a non-empty page arrives, so an empty
     * or failed load asks for the same page again.
     */
    private int page = 1;


    @Override
    public void init(Bundle savedInstanceState) {
        mediaAdapter = new VideoListAdapter(R.layout.healthy_medialist_item,videoList);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder recyclerViewHolder, View view, int position) {
                Intent intent = new Intent(context,HealthyMediaMainActivity.class);
                // The position indexes videoList, the list the adapter was built from.
                intent.putExtra("id", videoList.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mediaAdapter);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        loadVideos(page);
    }


    /**
     * The parameter shadows the field: the request sends the argument, while the callback reads
     * and advances the field through HealthyMediaListActivity.this.
     */
    private void loadVideos(int page) {
        showLoading();
        buildPostRequest("hebHealthyApp.app.cmsInfo.getHealthyVideo","page",""+page,"limit","10")
                .execute(new JsonResponseCallback<BBean<List<VideoFacedeBeanN>>>(){

                    @Override
                    public void onSuccess(Response<BBean<List<VideoFacedeBeanN>>> result) {

                        stopRefreshing(mSwipeToLoadLayout);
                        hideLoading();

                        List<VideoFacedeBeanN> data = result.body().data;

                        if (data != null && !data.isEmpty()) {
                            // Clearing on page 1 makes a refresh replace the rows instead of
                            // appending to them.
                            if (HealthyMediaListActivity.this.page == 1) {
                                videoList.clear();
                            }
                            videoList.addAll(data);
                            mediaAdapter.notifyDataSetChanged();
                            HealthyMediaListActivity.this.page++;
                        } else {
                            // An empty page after the first marks the end of the data; an empty
                            // first page leaves the list unchanged.
                            if (HealthyMediaListActivity.this.page != 1) {
                                mediaAdapter.loadMoreEnd("没有更多数据");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<BBean<List<VideoFacedeBeanN>>> result) {
                        super.onError(result);
                        // Stops the swipe spinners so the user can pull again after a failed
                        // request.
                        stopRefreshing(mSwipeToLoadLayout);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.healthy_media_list;
    }


    @Override
    public void onRefresh() {
        page = 1;
        // Clears the adapter's load-more state before page 1 is fetched again.
        mediaAdapter.resetLoadMore();
        loadVideos(page);
    }

    @Override
    public void onLoadMore() {
        loadVideos(page);
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeToLoadLayout) {
        // Does nothing without a layout; otherwise ends whichever of the refresh or load-more
        // animations is running.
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
}
