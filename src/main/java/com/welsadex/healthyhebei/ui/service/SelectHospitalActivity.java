/*
 * Hospital picker for the accompany service. init reads the chosen accompany type from the "data"
 * extra, then a POST request fetches the hospitals for that type's id. A non-empty result fills
 * the list, and an empty result or an error shows the hos_no message instead. Tapping a hospital
 * hands its name and id back to the calling screen with result code 1 and closes the picker.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AccompanySelectHospitalBeanN;
import com.welsadex.healthyhebei.bean.AccompanyVariantBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 陪护选择医院
 */

public class SelectHospitalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();

    @Bind(R.id.lv_select_hospital)
    ListView listView;

    private BaseListAdapter<AccompanySelectHospitalBeanN> hospitalAdapter;

    @Bind(R.id.hos_no)
    TextView hos_no;

    AccompanyVariantBean accompanyVariant;//陪护类别

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_hospital2;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //从上个页面获得的参数
        Intent intent = getIntent();
        // This must be present before loadHospitals runs, since its id is the only request
        // parameter.
        accompanyVariant = (AccompanyVariantBean) intent.getSerializableExtra("data");
        initTitle();
        loadHospitals();
    }

    private void initTitle() {
        setTitleText("选择医院");
    }

    private void loadHospitals() {
        showLoading();
        // String concatenation turns the id into text, so an id of 7 is sent as "7".
        buildPostRequest("hebHealthyApp.app.accompany.hospitalByAccompanyTypeId",  "id",
                accompanyVariant.getId()+"")
                .execute(new JsonResponseCallback<BBean<List<AccompanySelectHospitalBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<AccompanySelectHospitalBeanN>>> result) {
                hideLoading();
                BBean<List<AccompanySelectHospitalBeanN>> bBean = result.body();
                List<AccompanySelectHospitalBeanN> beans = bBean.data;
                if (beans.isEmpty()) {// 界面提示
                    hos_no.setVisibility(View.VISIBLE);
                } else {
                    showHospitals(beans);
                }
            }

            @Override
            public void onError(Response<BBean<List<AccompanySelectHospitalBeanN>>> result) {
                super.onError(result);
                // A failed request is shown to the user the same way as an empty list.
                hos_no.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showHospitals(List<AccompanySelectHospitalBeanN> list) {
        // The adapter is built only once data arrives, and each row shows just the hospital's
        // text.
        hospitalAdapter = new BaseListAdapter<AccompanySelectHospitalBeanN>(context, list, R.layout.item_hospital_02) {
            @Override
            public void convert(ViewHolder holder, AccompanySelectHospitalBeanN bean, int position) {
                holder.setText(R.id.hospitalName, bean.getText());
            }
        };
        listView.setAdapter(hospitalAdapter);
        // The click listener is attached here, so no item can be picked before the list has
        // loaded.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity once the screen is destroyed.
        httpUtils.cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean comes from the adapter through the parent view, so the position maps straight
        // to the loaded list.
        AccompanySelectHospitalBeanN accompanySelectHospitalBeanN = (AccompanySelectHospitalBeanN) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("hospitalName", accompanySelectHospitalBeanN.getText());
        intent.putExtra("hospitalCode", accompanySelectHospitalBeanN.getId());
        // Callers read this result under code 1 with the keys hospitalName and hospitalCode.
        setResult(1, intent);
        finish();
    }
}
