/*
 * Lists medical-insurance policy items fetched for the hospital code saved in preferences, and
 * opens a tapped item in the shared web screen. init creates medicalList and the adapter over it
 * before loadMedicals runs, because the response callback fills that same list in place and then
 * notifies the adapter. newIntent gives callers a plain intent for starting this screen.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.MedicalBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医保政策
 */
public class MedicalInsuranceActivity extends BaseActivity {

    @Bind(R.id.listview_medical)
    ListView listView;

    private List<MedicalBeanN> medicalList;

    private BaseListAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MedicalInsuranceActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_insurance;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("医保政策");
        medicalList = new ArrayList<>();
        // Each row shows the item's title and its creation time string as the server returned it.
        adapter = new BaseListAdapter<MedicalBeanN>(context, medicalList, R.layout.item_medical) {
            @Override
            public void convert(ViewHolder helper, MedicalBeanN item, int position) {
                helper.setText(R.id.title_medical, item.getTitle());
                helper.setText(R.id.date_medical, item.getGmtCreate());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MedicalBeanN medicalBeanN = (MedicalBeanN) parent.getItemAtPosition(position);
                Map<String, String> map = new HashMap<String, String>();
                // The analytics map takes only strings, hence the id + "" conversion.
                map.put("newsid", medicalBeanN.getId() + "");
                MobclickAgent.onEvent(MedicalInsuranceActivity.this, "appis_yibao", map);
                // BaseWebActivity receives the item id, the code 304 and the item's link URL as
                // extras.
                Intent intent = new Intent(context, BaseWebActivity.class);
                intent.putExtra("id", medicalBeanN.getId());
                intent.putExtra("webviewCode", 304);
                intent.putExtra("linkUrl", medicalBeanN.getLinkUrl());
                startActivity(intent);
            }
        });
        loadMedicals();
    }

    private void loadMedicals() {
        // The hospital code is read from preferences, defaulting to an empty string when none is
        // stored. The result replaces the list contents rather than adding to them, and no loading
        // indicator is shown.
        buildPostRequest("hebHealthyApp.app.cmsInfo.getMedical", "hospitalCode", PreferenceUtils.readString(this, "hospitalCode", ""))
                .execute(new JsonResponseCallback<BBean<List<MedicalBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<MedicalBeanN>>> response) {
                        List<MedicalBeanN> newMedicals = response.body().data;
                        medicalList.clear();
                        medicalList.addAll(newMedicals);
                        adapter.notifyDataSetChanged();
                    }

                });
    }
}
