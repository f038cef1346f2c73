/*
 * Shows a tab strip of news categories above a paged list of articles, and reloads the list when a
 * tab is checked, the list is pulled to refresh or it is scrolled to the end. Categories come from
 * a JSON list cached in preferences under healthyInformationType, or from the server when nothing
 * is cached, and onResume rebuilds the tab strip each time, so edits made in the type-selection
 * screen appear on return. Checking a tab resets page and typeId and calls loadInformation; its
 * callback drops stale responses, adds the page to the list and advances page. The preference
 * healthyInformationPositon, written by the selection screen, picks which tab starts checked.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HealthInformationBeanD;
import com.welsadex.healthyhebei.bean.HealthInformationBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthInformationActivity_sw extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.horizontalscrollView_healthy_information)
    HorizontalScrollView mHorizontalScrollView;
    @Bind(R.id.tv_health_information_no_data_notice)
    TextView noDataNotice;

    private RadioGroup typeGroup;
    private RadioButton[] typeButtons;

    /**
     * Every category list passed to showTypes is added here; it is handed to the selection screen
     * when no cached list exists yet.
     */
    private List<HealthInformationBeanN> typeItems;
    private List<HealthInformationBeanN> pendingTypes;
    private List<HealthInformationBeanD> articles;
    HealthInformationAdapter articleAdapter;

    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    /**
     * Next page to request, counted from 1; a tab change or a refresh resets it to 1, and it rises
     * only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Id of the checked category, sent with each article request; empty until a tab is checked.
     */
    private String typeId = "";

    String currentTypeName; //当前类型名称

    /**
     * Until the first article response has been handled, loads show no loading dialog; after that
     * each load shows the dialog and its success hides it.
     */
    private boolean loaded = false; //是否第一次加载完成
    private Gson gson = new Gson();

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A cached category list takes priority over the network. The strip is rebuilt on every
        // resume, so lists saved by the selection screen take effect on return.
        if(PreferenceUtils.getString2(context,"healthyInformationType")!=null)
        {
            showTypes((List<HealthInformationBeanN>)gson.fromJson(PreferenceUtils.getString2(context,"healthyInformationType"), new TypeToken<List<HealthInformationBeanN>>() {
            }.getType()) );
        }
        else {
            //加载资讯类型
            loadTypes();
        }
    }

    private void initViews() {
        setTitleText("资讯");
        typeItems = new ArrayList<>();
        pendingTypes = new ArrayList<>();

        articles = new ArrayList<>();
        articleAdapter = new HealthInformationAdapter(R.layout.item_healthcontent_sw, articles);

        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder vh, View view, int position) {
                // Records an analytics event carrying the article id, then opens the article in
                // the web activity with code 302, its link and its id.
                HealthInformationBeanD article = articles.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("newsid",""+article.getId());
                MobclickAgent.onEvent(HealthInformationActivity_sw.this, "appis_zixun",map);
                Intent intent = new Intent(context, BaseWebActivity.class);
                intent.putExtra("webviewCode", 302);
                intent.putExtra("linkUrl", article.getLinkUrl());
                intent.putExtra("id",article.getId());
                startActivity(intent);
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * 加载资讯
     *
     * @param name 类型名称
     */
    private void loadInformation(final String name) {
        articleAdapter.setContentType(name);
        if (loaded) {//从第二次加载开始显示
            showLoading();
        }
        // Snapshot the category and page this request was made for, so the callback can tell
        // whether a tab change or a newer request superseded it.
        final String requestTypeId = typeId;
        final int requestPage = page;
        buildPostRequest("hebHealthyApp.app.cmsInfo.getInformation",
                "typeId",typeId,
                "page", page + "",
                "limit", "10").execute(new JsonResponseCallback<BBean<List<HealthInformationBeanD>>>() {
            @Override
            public void onSuccess(Response<BBean<List<HealthInformationBeanD>>> result) {
                // Example: a request goes out for category A, page 2; the user then taps category
                // B, which sets typeId to B and page to 1. The reply for A fails this check and is
                // discarded without touching the list.
                if (!TextUtils.equals(requestTypeId, typeId) || requestPage != page) {
                    return;
                }
                stopRefreshing(mSwipeToLoadLayout);
                if (loaded) {
                    hideLoading();
                }

                List<HealthInformationBeanD> data = result.body().data;
                // Page 1 replaces the list and later pages append to it. An empty reply on a later
                // page ends load-more on the adapter, while an empty first page just leaves the
                // list empty.
                if (page == 1) {
                    articles.clear();
                }
                if (data == null || data.isEmpty()) {
                    if (page != 1) {//加载更多完成
                        articleAdapter.loadMoreEnd();
                    }
                } else {
                    articles.addAll(data);
                    // page advances only when data arrived, so another load-more after an empty
                    // reply asks for the same page again.
                    page++;
                }

                articleAdapter.notifyDataSetChanged();

                loaded = true;
            }

            @Override
            public void onError(Response<BBean<List<HealthInformationBeanD>>> result) {
                // On failure the spinners stop and page is unchanged, so the next refresh or
                // load-more retries the same page.
                super.onError(result);
                stopRefreshing(mSwipeToLoadLayout);
            }
        });
    }

    /**
     * 加载类型
     */
    private void loadTypes() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.cmsInfo.getInformationType").execute(new JsonResponseCallback<BBean<List<HealthInformationBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<HealthInformationBeanN>>> result) {
                hideLoading();
                List<HealthInformationBeanN> types = result.body().data;

                showTypes(types);
            }
        });
    }

    /**
     * Replaces any earlier RadioGroup in the scroll view with a new one holding one button per
     * category. Each button's id is its list index, so the checked-change listener can map an id
     * back to types.get(i). It then checks the saved position, or the first tab when that is -1,
     * which fires the listener and loads articles for that tab. A null or empty list leaves an
     * empty group that is never added to the scroll view.
     */
    private void showTypes(final List<HealthInformationBeanN> types) {

        if (typeGroup != null) {//清空类型的View,重新加载
            mHorizontalScrollView.removeView(typeGroup);
        }
        typeGroup = new RadioGroup(context);
        typeGroup.setOrientation(RadioGroup.HORIZONTAL);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < typeButtons.length; i++) {
                    if (checkedId == typeButtons[i].getId()) {
                        // page and typeId must be set before loadInformation, because the request
                        // reads both fields.
                        page = 1;
                        typeId =  types.get(i).getId();
                        loadInformation(types.get(i).getText());
                        currentTypeName = types.get(i).getText();
                    }
                }
            }
        });

        ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (types != null && !types.isEmpty()) {
            //添加到item里面
            typeItems.addAll(types);
            typeButtons = new RadioButton[types.size()];
            for (int i = 0; i < types.size(); i++) {
                typeButtons[i] = new RadioButton(context);

                typeButtons[i].setPadding(30, 20, 30, 20);
                typeButtons[i].setButtonDrawable(android.R.color.transparent); //设置不要绘制按钮
                typeButtons[i].setText(types.get(i).getText());
                typeButtons[i].setGravity(Gravity.CENTER);
                typeButtons[i].setTextSize(15);
                // The index doubles as the view id, which is how the listener finds the category;
                // these ids only need to be unique within this group.
                typeButtons[i].setId(i);
                typeButtons[i].setTextColor(getResources().getColorStateList(R.color.selector_title_color));
                typeGroup.addView(typeButtons[i], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mHorizontalScrollView.addView(typeGroup, wrapParams);

            // -1 means no category was picked in the selection screen, because setAddType writes
            // -1 before opening it; in that case the first tab is checked.
            if(PreferenceUtils.getInt2(context,"healthyInformationPositon")==-1)
            {
                typeButtons[0].setChecked(true);
            }
            else {
                // Checking a button fires onCheckedChanged, which starts the first article load
                // for that category.
                typeButtons[PreferenceUtils.getInt2(context,"healthyInformationPositon")].setChecked(true);

                // getLeft is read in a runnable posted after the buttons are added, not at once.
                // Scrolling by left - scrollX - screenWidth/2 moves the chosen button's left edge
                // toward the middle of the screen; for example left 900, scrollX 0 and screen 1080
                // give a scroll of 360.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度
                        int scrollWidth = mHorizontalScrollView.getScrollX(); //已滑动宽度
                        int selectWidth = typeButtons[PreferenceUtils.getInt2(context,"healthyInformationPositon")].getLeft(); //已选item距左侧宽度
                        mHorizontalScrollView.smoothScrollBy(selectWidth-scrollWidth-screenWidth/2, 0);
                    }
                }, 5);
            }


            // Once a list is cached it is not overwritten here; the selection screen rewrites this
            // key when the user edits categories.
            if(PreferenceUtils.getString2(context,"healthyInformationType")==null) {
                String jsonType = gson.toJson(types);
                PreferenceUtils.putString(context, "healthyInformationType", jsonType);
            }
        }
    }


    @OnClick(R.id.imagebutton_healthy_information_add_type)
    void setAddType()
    {
        // With -1 saved, returning without tapping a category checks the first tab; tapping one in
        // the selection screen stores its index instead.
        PreferenceUtils.putInt(context,"healthyInformationPositon",-1);

        Intent intent=new Intent(context,HealthInformationSelectTypeActivity.class);
        // The in-memory list is passed only when nothing is cached, because that is the one case
        // in which the selection screen reads its list from the Intent.
        if(PreferenceUtils.getString2(context,"healthyInformationType")==null) {
            intent.putExtra("list", (Serializable) typeItems);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels requests registered with this activity as their tag.
        httpClient.cancelTag(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_information_sw;
    }


    @Override
    public void stopRefreshing(SwipeToLoadLayout layout) {
        // Clears whichever of the pull-to-refresh and load-more spinners is active; a null layout
        // is ignored.
        if (layout == null) {
            return;
        }
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }

        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, re-enables load-more on the adapter and keeps the current
        // category.
        page = 1;
        articleAdapter.resetLoadMore();
        loadInformation(currentTypeName);
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses page, which already points one past the last page received.
        loadInformation(currentTypeName);
    }
}
