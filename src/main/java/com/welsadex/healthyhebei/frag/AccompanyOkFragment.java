/*
 * Shows the orders for the user in User.myUser that were fetched with accompanyType "2", in a
 * pull-to-refresh list loaded one page at a time. initView builds the adapter and loads page 1. A
 * pull-down reloads page 1 and replaces the rows; a pull-up asks for the next page and appends it.
 * getData posts the request and turns the response data into AccompanyOrderBean rows, and it steps
 * pageNo back when a pull-up page fails or comes back empty. A finished order that has not been
 * rated shows a 评价 button, which opens AccompanyEvaluateActivity; that screen's result marks the
 * row as rated.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;
import com.welsadex.healthyhebei.ui.my.AccompanyEvaluateActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 陪诊
 */

public class AccompanyOkFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set by AccompanyOkFragment$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.lv_accompany_ok)
    PullToRefreshListView listView;

    /**
     * Each request is tagged with this fragment, so onDestroy can cancel any that are still
     * pending.
     */
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private BaseListAdapter<AccompanyOrderBean> adapter;
    /**
     * Holds the rows the adapter shows. It is created once in init and after that is only cleared
     * or added to. The position returned by the evaluate screen indexes into it.
     */
    private List<AccompanyOrderBean> mList;
    /**
     * Stays null until the first pull, and the response handler treats null like a pull-down.
     * After that it holds the last gesture, and callbacks read it when they run, not when the
     * request was sent.
     */
    private String   refreshType;
    private static final String PULL_DOWN = "pull_down";
    private static final String PULL_UP = "pull_up";
    /**
     * Page number sent to the server, starting at 1. A pull-down resets it to 1, and a pull-up
     * raises it before the request is sent.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_ok;
    }

    @Override
    public void initView() {
        // init must run first, because the response callback started by getData writes into mList
        // and notifies adapter, and both are created there.
        init();
        getData();
    }

    private void init() {
        mList=new ArrayList<>();
        adapter = new BaseListAdapter<AccompanyOrderBean>(getActivity(), mList, R.layout.item_accompany_refund) {
            @Override
            public void convert(ViewHolder helper, final AccompanyOrderBean item, final int position) {
                helper.setText(R.id.tv_item_accompany_refund_time,item.creatTime);
                String orderState = null;
                if (item.order_state!=null&&!item.order_state.isEmpty()){
                    // order_state is parsed as a double and then truncated, so "5" and "5.0" both
                    // reach case 5. A value outside 0 to 6 leaves orderState null and does not
                    // change the button's visibility.
                    switch ((int)Double.parseDouble(item.order_state)){
                        case 0:
                            orderState = "未支付";
                            helper.setVisibility(R.id.rl_accompany_again_,View.GONE);
                            break;
                        case 1:
                            orderState = "系统取消";
                            helper.setVisibility(R.id.rl_accompany_again_,View.GONE);
                            break;
                        case 2:
                            orderState = "未分配";
                            helper.setVisibility(R.id.rl_accompany_again_,View.GONE);
                            break;
                        case 3:
                            orderState = "已分配";
                            helper.setVisibility(R.id.rl_accompany_again_,View.GONE);
                            break;
                        case 4:
                            orderState = "进行中";
                            helper.setVisibility(R.id.rl_accompany_again_,View.GONE);
                            break;
                        case 5:
                            orderState = "已完成";
                            // The button is shown only when judgeType is "0". onActivityResult
                            // later sets judgeType to "1", which hides the button the next time
                            // the row is drawn.
                            if (item.judgeType.equals("0")){
                                helper.setText(R.id.btn_accompany_refund_again,"评价");
                                helper.setVisibility(R.id.rl_accompany_again_,View.VISIBLE);
                            }else {
                                helper.setVisibility(R.id.rl_accompany_again_,View.GONE);
                            }
                            break;
                        case 6:
                            orderState = "已取消并退款";
                            helper.setVisibility(R.id.rl_accompany_again_,View.GONE);
                            break;
                    }
                }
                helper.setText(R.id.tv_accompany_refund_qu_xiao_type,orderState);
                helper.setText(R.id.tv_accompany_refund_type,item.accompanyType);
                helper.setText(R.id.tv_accompany_refund_connect_person,item.patientname);
                helper.setText(R.id.tv_accompany_refund_connect_fang_shi,item.phone);
                helper.setText(R.id.tv_accompany_refund_ac_time,item.accompanyTime);
                helper.setText(R.id.tv_accompany_refund_hospital,item.HospitalName);
                helper.setText(R.id.tv_accompany_refund_order_money,"￥"+item.accompanyFee);
                helper.setViewOnClickListener(R.id.btn_accompany_refund_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is checked again when the button is clicked, so the evaluate
                        // screen opens only for state 5 with judgeType "0".
                        if ((item.order_state)!=null&&!(item.order_state).isEmpty()){
                            switch ((int)Double.parseDouble(item.order_state)){
                                case 5:
                                    if (item.judgeType.equals("0")){
                                        Intent intent = new Intent(getActivity(),AccompanyEvaluateActivity.class);
                                        // The row position goes along with the order and comes
                                        // back in the result intent. Request code 1 is the code
                                        // onActivityResult handles.
                                        intent.putExtra("accompanyOrderBean",item);
                                        intent.putExtra("position",position);
                                        startActivityForResult(intent,1);
                                    }
                                    break;
                            }
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);

        // BOTH turns on pulling in both directions, which reaches onPullDownToRefresh and
        // onPullUpToRefresh through this listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            // Only results with request code 1 that carry data are handled. A missing position
            // extra gives -1 and is ignored.
            if (requestCode==1){
                int position = data.getIntExtra("position", -1);
                if (position!=-1){
                    // Marks the order as rated in memory instead of fetching it again, then
                    // redraws the list so convert hides the button.
                    mList.get(position).judgeType="1";
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getData() {
        // Posts the user id, the current pageNo and accompanyType "2".
        okHttpUtils.post()
                .url("https://service.clinic-portal.example/HeBeiHealthyTotal/frontservices/accompanyAction_selAccompanyByUserId.do")
                .tag(this)
                .addParams("userId",""+ User.myUser.id)
                .addParams("pageNo",""+pageNo)
                .addParams("accompanyType","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (listView!=null){
                            listView.onRefreshComplete();
                        }
                        // A pull-up's increment is undone so that the next pull-up asks for the
                        // same page again.
                        if (PULL_UP.equals(refreshType)){
                            pageNo--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Becomes true only when a non-empty page has been merged into mList. It
                        // decides the page rollback at the end of the method.
                        boolean loaded = false;
                        if (listView!=null){
                            listView.onRefreshComplete();
                        }
                        if (response!=null&&!response.isEmpty()){
                            // If the response, or what ResponseParser.parseDataOrNull returns, is
                            // null or empty, mList is left unchanged and loaded stays false.
                            String jsonStr = ResponseParser.parseDataOrNull(response);
                            if (jsonStr!=null&&!jsonStr.isEmpty()){
                                List<AccompanyOrderBean> list = ResponseParser.getGson().fromJson(jsonStr, new TypeToken<List<AccompanyOrderBean>>() {
                                }.getType());
                                if(list!=null&&!list.isEmpty()){
                                    // The first load and a pull-down replace the rows, while a
                                    // pull-up appends them. For example, 10 rows already shown
                                    // plus a 10-row page 2 gives 20 rows.
                                    if (refreshType!=null){
                                        if ((refreshType).equals(PULL_DOWN)){
                                            mList.clear();
                                            mList.addAll(list);
                                        }else if ((refreshType).equals(PULL_UP)){
                                            mList.addAll(list);
                                        }
                                    }else{
                                        mList.clear();
                                        mList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                    loaded = true;
                                }else if (!PULL_UP.equals(refreshType)){
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Example: a pull-up moves pageNo from 2 to 3 and page 3 comes back empty,
                        // so pageNo returns to 2 and the next pull-up asks for page 3 again.
                        if (!loaded&&PULL_UP.equals(refreshType)){
                            pageNo--;
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // This is paired with hideLoading in onAfter.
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
        // Cancels the requests that are still pending under this fragment's tag.
        okHttpUtils.cancelTag(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //更新标记
        refreshType = PULL_DOWN;
        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refreshView.getLoadingLayoutProxy().setPullLabel("下拉开始刷新");
        refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        // The label shows the month, the day and the 24-hour time of this pull.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        String label = "最后加载时间:" + sdf.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A pull-down always starts again at page 1, and its response replaces the whole list.
        pageNo=1;
        getData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //更新标记
        refreshType = PULL_UP;
        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
        refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        String label = "最后加载时间:" + sdf.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Asks for the next page; the callbacks step this back if that page fails or is empty.
        pageNo++;
        getData();
    }
}
