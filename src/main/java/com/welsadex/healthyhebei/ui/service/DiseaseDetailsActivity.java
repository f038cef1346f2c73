/*
 * Shows the details of one illness passed in the intent under "ill". The header shows its parts
 * and name, and a list of collapsible entries is filled from the selDetailedByParts endpoint,
 * queried with those same parts and name. Each row starts collapsed and toggles its content on a
 * tap. The entry list is shared with the adapter and its contents are replaced when the response
 * arrives.
 */
package com.welsadex.healthyhebei.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DiseaseDetailsBeanN;
import com.welsadex.healthyhebei.bean.IllBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class DiseaseDetailsActivity extends BaseActivity{

    @Bind(R.id.disease_name)
    TextView diseaseName;

    @Bind(R.id.disease_ListView)
    ListView listView;

    /**
     * Set in init from the intent; the header and the request both read its parts and name.
     */
    private IllBeanN illBean;
    private List<DiseaseDetailsBeanN> diseaseList =new ArrayList<>();
    private BaseListAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("疾病详情");
        illBean = (IllBeanN) getIntent().getSerializableExtra("ill");
        // Without the extra, init stops here, so no adapter is set and no request is sent.
        if (illBean == null) return;
        // Parts "Head" and name "Headache" show as "Head-Headache".
        diseaseName.setText(illBean.getParts()+ "-" +illBean.getName());
        adapter = new BaseListAdapter<DiseaseDetailsBeanN>(context,diseaseList, R.layout.item_disease_details) {

            @Override
            public void convert(final ViewHolder helper, DiseaseDetailsBeanN item, int position) {
                helper.setText(R.id.name, item.getDictionary());
                helper.setText(R.id.content,item.getDetailed());
                // Each time convert draws a row it resets it to collapsed with the right arrow, so
                // the row never shows an earlier expanded state.
                helper.setVisibility(R.id.content, View.GONE);
                helper.setImageResource(R.id.direction,R.drawable.right);
                helper.expanded = false;
                // 点击切换详情的展开与收起
                helper.setOnClickListener(R.id.relative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener uses the helper it was created with, so the toggle reads
                        // and changes only that row's flag and views.
                        if (helper.expanded) {
                            helper.expanded = false;
                            helper.setTextColor(R.id.name,R.color.text_reg);
                            helper.setImageResource(R.id.direction,R.drawable.right);
                            helper.setVisibility(R.id.content,View.GONE);
                        } else {
                            helper.expanded = true;
                            helper.setTextColor(R.id.name,R.color.text_reg);
                            helper.setImageResource(R.id.direction,R.drawable.down);
                            helper.setVisibility(R.id.content,View.VISIBLE);
                        }
                    }
                });

            }
        };
        listView.setAdapter(adapter);
        loadDiseaseDetails();
    }

    private void loadDiseaseDetails(){
        showLoading();
        // The request sends the illness's parts and name as its two parameters.
        buildPostRequest("hebHealthyApp.app.fenZhen.selDetailedByParts",
                "parts",illBean.getParts(),
                "name",illBean.getName())
                .execute(new JsonResponseCallback<BBean<List<DiseaseDetailsBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<DiseaseDetailsBeanN>>> bBeanCallbackResult) {
                        hideLoading();
                        diseaseList.clear();
                        // Clearing first means a new response replaces the entries instead of
                        // adding to them.
                        diseaseList.addAll(bBeanCallbackResult.body().data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_details;
    }
}
