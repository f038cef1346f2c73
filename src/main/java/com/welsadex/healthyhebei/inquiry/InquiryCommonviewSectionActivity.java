/*
 * Shows the consultation sections in a grid and opens the doctor list for a tapped section. init
 * starts a GET for the sections, builds an adapter over sectionList that shows each section's icon
 * and name, and sets the click handler. A successful response replaces sectionList and refreshes
 * the grid. A null data payload or a null parsed list leaves the grid as it was.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryCommonSectionBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 问诊模块，常用栏目选择页面
 */
public class InquiryCommonviewSectionActivity extends BaseActivity {

    @Bind(R.id.gridView)
    GridView gridView;

    private BaseListAdapter adapter;
    /**
     * Shared by the adapter, the click handler and the response handler. It is refilled in place,
     * so the adapter keeps working on the same list.
     */
    private ArrayList<InquiryCommonSectionBean> sectionList = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        // handleResponse refreshes adapter, so the response must arrive after adapter is assigned
        // just below.
        loadSections();
        adapter = new BaseListAdapter<InquiryCommonSectionBean>(context, sectionList, R.layout.inquiry_commonsection_item) {
            @Override
            public void convert(ViewHolder helper, InquiryCommonSectionBean item, int position) {

                helper.setImageUrl(R.id.iv_section_icon, item.iconUrl);
                helper.setText(R.id.tv_section_name, item.sectionName);

            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击后跳转到该栏目的问诊人员列表

                Intent intent = new Intent(context, InquiryDoctorListActivity.class);
                // The tapped section's hospital, code and name go to the doctor list, together
                // with the whole section list under "list_office".
                intent.putExtra("hospitalCode", sectionList.get(position).hospitalCode);
                intent.putExtra("sectionCode", sectionList.get(position).sectionCode);
                intent.putExtra("sectionName", sectionList.get(position).sectionName);
                intent.putExtra("list_office", sectionList);
                startActivity(intent);
            }
        });
    }

    private void loadSections() {
        OkHttpUtils.get().url("https://service.clinic.example/portal/frontinquirynew/inquiryPAction_selInquirySection.do").build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading();
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                hideLoading();
                super.onAfter(id);
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(String response, int id) {
                String data = ResponseParser.parseDataOrNull(response);
                if (data != null) {
                    List<InquiryCommonSectionBean> list = ResponseParser.getGson().fromJson(data, new TypeToken<List<InquiryCommonSectionBean>>() {}.getType());
                    // Example: a payload of five sections clears sectionList and refills it with
                    // five, and notifyDataSetChanged redraws the grid; an empty array empties the
                    // grid.
                    if (list != null) {
                        sectionList.clear();
                        sectionList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Failures keep the grid's previous content, which is empty on first load, and tell
            // the user.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "栏目加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_common_section_layout;
    }

}
