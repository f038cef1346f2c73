/*
 * Consultation list screen: init sets the title, then builds an adapter over a string list with
 * the item_my_advice row layout and attaches it to the bound ListView. The activity itself is the
 * list's item click listener, so taps arrive in onItemClick.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;

import java.util.ArrayList;

public class MyAdviceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private BaseListAdapter<String> adapter;
    private ArrayList<String> adviceList;
    @Bind(R.id.lv_advice) ListView mListView;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("我的咨询");

        // mListView must already be bound when this runs, because initAdapter calls setAdapter and
        // setOnItemClickListener on it.
        initAdapter();

    }

    private void initAdapter() {
        adviceList = new ArrayList<>();
        adapter = new BaseListAdapter<String>(context,adviceList,R.layout.item_my_advice) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {

            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_advice;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
