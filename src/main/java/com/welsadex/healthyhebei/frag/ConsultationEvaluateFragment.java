/*
 * Sets up a pull-to-refresh list that can be pulled in both directions, together with a view for a
 * no-data notice, and an empty list of AttentionDoctorBean. The view fields are filled by
 * ConsultationEvaluateFragment$$ViewBinder. getData and both pull callbacks have empty bodies, so
 * nothing is fetched and no adapter is set on the list.
 */
package com.welsadex.healthyhebei.frag;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AttentionDoctorBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultationEvaluateFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set by ConsultationEvaluateFragment$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.lv_consultation_evaluate)
    PullToRefreshListView listView;
    @Bind(R.id.tv_no_data_notice)
    TextView tvNoDataNotice;

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private BaseListAdapter<AttentionDoctorBean> adapter;
    private List<AttentionDoctorBean> mList;
    private String   refreshType;
    private static final String PULL_DOWN = "pull_down";
    private static final String PULL_UP = "pull_up";
    private int pageNo = 1;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_consultation;
    }

    @Override
    public void initView() {
        init();
        getData();
    }

    private void init() {
        // Both pull directions report to this fragment's onPullDownToRefresh and
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        mList = new ArrayList<>();
    }

    private void getData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that are still pending under this fragment's tag through the shared
        // OkHttpUtils instance.
        okHttpUtils.cancelTag(this);
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
