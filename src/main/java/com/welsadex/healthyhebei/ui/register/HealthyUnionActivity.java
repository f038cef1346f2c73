/*
 * Fetches a server-provided list of HealthyUnionListItemBean entries into a RecyclerView and opens
 * a detail screen for entries flagged "1". init wires the layout manager, the adapter and the item
 * click handling, then calls loadData. The success callback of loadData refills the shared items
 * list, which both the adapter and the click handler read by position.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.HealthyUnionAdapter;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HealthyUnionListItemBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 健康联盟
 */
public class HealthyUnionActivity extends BaseActivity {
    @Bind(R.id.rv_container)
    RecyclerView mRecyclerView;
    HealthyUnionAdapter adapter;
    private List<HealthyUnionListItemBean> items = new ArrayList<>();
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    @Override
    public void init(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        adapter = new HealthyUnionAdapter(R.layout.healthy_union_list_item, items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerViewHolder holder, View itemView, int position) {
                // Because "1".equals(...) is called on the literal, a null flag is handled: any
                // value other than "1" shows the toast. A flagged bean is passed to
                // HealthyUnionItemDetailActivity under the "data" extra.
                if("1".equals(items.get(position).isOpenInternetHospital))
                {
                    Intent intent  = new Intent(HealthyUnionActivity.this,HealthyUnionItemDetailActivity.class);
                    intent.putExtra("data", (Serializable) items.get(position));
                    startActivity(intent);
                }else
                {
                    ToastUtils.showToast(context,"即将上线");
                }

            }


        });
        loadData();
    }
    private void loadData()
    {
        showLoading();
        buildPostRequest(new String[]{"hebHealthyApp.app.baseHospitalInfo.getIntenetList"}).execute(new JsonResponseCallback<BBean<List<HealthyUnionListItemBean>>>(){

            @Override
            public void onSuccess(Response<BBean<List<HealthyUnionListItemBean>>> response) {
                hideLoading();
                // items is cleared and refilled in place rather than reassigned, so it stays the
                // same list the adapter was built with and the click handler indexes.
                items.clear();
                items.addAll(response.body().data);
                adapter.notifyDataChanged();
            }

            @Override
            public void onError(Response<BBean<List<HealthyUnionListItemBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests that carry this activity as their tag.
        httpClient.cancelTag(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.healthy_union_list;
    }
}
