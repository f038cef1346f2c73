/*
 * Shows a paged, pull-to-refresh list of evaluation records loaded from a remote endpoint.
 * initView builds the empty list and its row adapter, then posts the first request. Pull-down
 * resets to page 1 and replaces the list; pull-up advances the page and appends. pageNo and
 * refreshType are shared between the pull handlers and the async callback, which reads refreshType
 * to choose between replacing and appending. Requests are tagged with the fragment so onDestroy
 * can cancel them.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AttentionDoctorBean;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AccompanyEvaluateFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

    @Bind(R.id.lv_accompany_evaluate)
    PullToRefreshListView listView;
    @Bind(R.id.tv_no_data_notice)
    TextView tvNoDataNotice;

    /**
     * Values for refreshType; it stays null until the first pull, and the callback treats null
     * like a pull-down.
     */
    private static final String PULL_UP = "pull_up";
    private static final String PULL_DOWN = "pull_down";
    /**
     * The shared OkHttpUtils instance, kept here to cancel this fragment's tagged requests in
     * onDestroy.
     */
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();;
    private List<AttentionDoctorBean> mList;
    private BaseListAdapter<AttentionDoctorBean> adapter;
    private String refreshType;
    /**
     * One-based page index sent with each request.
     */
    private int pageNo  = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_evaluate;
    }

    @Override
    public void initView() {
        // init must run first, because getData's callback writes into mList and notifies the
        // adapter, and both are created there.
        init();
        getData();
    }

    private void init(){
        mList = new ArrayList<AttentionDoctorBean>();
        // Mode BOTH enables both pull directions, which this listener routes to
        // onPullDownToRefresh and onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(AccompanyEvaluateFragment.this);

        adapter=new BaseListAdapter<AttentionDoctorBean>(getActivity(),mList,R.layout.item_accompany_evaluate) {
            @Override
            public void convert(ViewHolder helper, AttentionDoctorBean item,int position) {
                helper.setText(R.id.tv_item_accompany_evaluate_type_name,item.accompanyType);
                helper.setText(R.id.tv_item_accompany_evalute_time,item.createTime);
                helper.setText(R.id.tv_accompany_evaluate_name,item.nurseName);
                // Sex true shows 女 (female) and false shows 男 (male).
                if(item.Sex == true){
                    helper.setText(R.id.tv_accompany_evaluate_sex, "女");
                }else{
                    helper.setText(R.id.tv_accompany_evaluate_sex, "男");
                }
                if(item.avgScore != null && !item.avgScore.isEmpty()){
                    // avgScore must be numeric text. The score is truncated toward zero to pick
                    // how many of the five stars use icon_xing_2x, with the rest using
                    // icon_xing_1x; e.g. "3.7" gives 3, so stars 1 to 3 get icon_xing_2x and stars
                    // 4 and 5 get icon_xing_1x.
                    double score = Double.parseDouble(item.avgScore);
                    int lever = (int)score;
                    switch (lever){
                        case 0:
                            helper.setImageResource(R.id.image_accompany_evaluate_x1, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x2, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x3, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x4, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x5, R.drawable.icon_xing_1x);
                            break;
                        case 1:
                            helper.setImageResource(R.id.image_accompany_evaluate_x1, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x2, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x3, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x4, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x5, R.drawable.icon_xing_1x);
                            break;
                        case 2:
                            helper.setImageResource(R.id.image_accompany_evaluate_x1, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x2, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x3, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x4, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x5, R.drawable.icon_xing_1x);
                            break;
                        case 3:
                            helper.setImageResource(R.id.image_accompany_evaluate_x1, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x2, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x3, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x4, R.drawable.icon_xing_1x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x5, R.drawable.icon_xing_1x);
                            break;
                        case 4:
                            helper.setImageResource(R.id.image_accompany_evaluate_x1, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x2, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x3, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x4, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x5, R.drawable.icon_xing_1x);
                            break;
                        case 5:
                            helper.setImageResource(R.id.image_accompany_evaluate_x1, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x2, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x3, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x4, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x5, R.drawable.icon_xing_2x);
                            break;
                        // Any level outside 0 to 5, such as 7 or -1, sets all five stars to
                        // icon_xing_2x; -0.5 truncates to 0 and takes case 0 instead.
                        default:
                            helper.setImageResource(R.id.image_accompany_evaluate_x1, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x2, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x3, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x4, R.drawable.icon_xing_2x);
                            helper.setImageResource(R.id.image_accompany_evaluate_x5, R.drawable.icon_xing_2x);
                            break;
                    }
                }
                helper.setText(R.id.tv_accompany_evaluate_ping_jia,item.judgeContents);
            }
        };
        listView.setAdapter(adapter);
    }

    private void getData(){
        // Posts userId, pageNo and a fixed judgeType, so User.myUser must be set before this runs.
        // The tag ties the call to this fragment for cancelTag in onDestroy.
        OkHttpUtils.post()
                .url("https://service.example/HeBeiHealthyTotal/frontpersonal/PersonalAction_getAllRegInfo.do")
                .tag(this)
                .addParams("userId",""+User.myUser.id)
                .addParams("pageNo",""+pageNo)
                .addParams("judgeType","123")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "请连接网络");
                        // Only a pull-up advanced the page; e.g. a failed request for page 2 puts
                        // pageNo back to 1, so the next pull-up asks for page 2 again.
                        if(PULL_UP.equals(refreshType)){
                            pageNo = pageNo - 1;
                        }
                        // listView may already be null if the views were unbound before the
                        // callback arrived.
                        if(listView != null){
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh header is closed before the body is inspected, so it ends
                        // even when the response is empty.
                        if(listView != null){
                            listView.onRefreshComplete();
                        }
                        if(response != null && !response.isEmpty()){
                            String result = ResponseParser.parseDataOrNull(response);
                            // A non-empty result restores the list and hides the notice. An empty
                            // or null result shows the notice only on page 1, so an empty later
                            // page leaves the loaded rows on screen.
                            if(result != null && !result.isEmpty()){
                                tvNoDataNotice.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // TypeToken keeps the List element type that erasure would drop,
                                // so Gson builds AttentionDoctorBean objects.
                                List<AttentionDoctorBean> attentionDoctorBeans = ResponseParser.getGson().fromJson(result,
                                        new TypeToken<List<AttentionDoctorBean>>(){}.getType());
                                if(attentionDoctorBeans != null && !attentionDoctorBeans.isEmpty()){
                                    // Pull-down and the first load (refreshType null) replace the
                                    // rows, while pull-up appends; an empty parsed list changes
                                    // nothing.
                                    if(refreshType!= null){
                                        if(refreshType.equals(PULL_DOWN)){
                                            mList.clear();
                                            mList.addAll(attentionDoctorBeans);
                                        }else if(refreshType.equals(PULL_UP)){
                                            mList.addAll(attentionDoctorBeans);
                                        }
                                    }else{
                                        mList.clear();
                                        mList.addAll(attentionDoctorBeans);
                                    }
                                    // Redraws the rows after mList changed in place.
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                if(pageNo == 1){
                                    tvNoDataNotice.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The loading indicator is shown before each request and hidden in onAfter
                        // once it completes.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight that getData tagged with this fragment.
        okHttpUtils.cancelTag(this);
    }
    //上拉和下拉的监听
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before getData so the callback replaces the list.
        refreshType = PULL_DOWN;
        // 下拉刷新操作
        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refreshView.getLoadingLayoutProxy().setPullLabel("下拉开始刷新");
        refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        // Stamps the header with the month, day and time of this pull.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        String date = simpleDateFormat.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:"+date);
        // Restarts paging, so a pull-down after several pull-ups reloads from the first page; e.g.
        // pageNo 4 becomes 1.
        pageNo = 1;
        getData();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before getData so the callback appends instead of replacing.
        refreshType = PULL_UP;
        // 上拉加载更多操作
        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
        refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        String date = simpleDateFormat.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:"+date);
        // Advanced before the request and rolled back if it fails.
        pageNo = pageNo + 1;
        getData();
    }
}
