/*
 * Shows the doctors that can be booked today for one hospital section, and opens a doctor's detail
 * screen when a row is tapped. init first reads the hospital and section keys from the launching
 * intent. readIntentExtras builds the list adapter over doctorList, and loadDoctorList then posts
 * one request and refills that same list in place. Both the adapter's click handlers and the
 * request read the key fields set in readIntentExtras, so that method must run first. onDestroy
 * cancels network work tagged with this activity.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorBeanV2DayN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日医生列表
 */
public class DayRegDoctorListActivity extends BaseActivity {
    @Bind(R.id.day_reg_doc_list)
    ListView listView;
    @Bind(R.id.tv_hospital_number)
    TextView tv_hospital_number;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * Owned by the activity and handed to the adapter by reference. It is refilled in place, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<DoctorBeanV2DayN> doctorList = new ArrayList<>();
    private BaseListAdapter doctorAdapter;
    private String hospitalCode;
    private String sectionId;
    private String sectionName;
    /**
     * Starts as an empty string, but readIntentExtras overwrites it with the intent value, which
     * may be null.
     */
    private String hospitalId = "";
    private String hospitalName;
    /**
     * Only used in onDestroy, to cancel requests tagged with this activity.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();


    @Override
    public void init(Bundle savedInstanceState) {
        readIntentExtras();
        // readIntentExtras has already shown the error toast in this case, so init only skips the
        // request.
        if (hospitalCode == null || sectionId == null) {
            return;
        }
        loadDoctorList();
    }

    private void readIntentExtras() {
        sectionName = getIntent().getStringExtra("sectionName");
        hospitalName = getIntent().getStringExtra("hospitalNameStr");
        // Runs before the key check, so the hospital name is shown even when the screen stops with
        // a data error.
        tv_hospital_number.setText(hospitalName);
        //上一页跳转过来的一些参数
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        sectionId = getIntent().getStringExtra("sectionId");
        hospitalId = getIntent().getStringExtra("hospitalId");
        // When hospitalCode or sectionId is missing, setup stops here after a toast, and the title
        // and adapter are not set. init then does not call loadDoctorList.
        if (hospitalCode == null || sectionId == null) {
            ToastUtils.showToastSafe(context, "数据错误");
            return;
        }

        // An absent branch id becomes an empty string, so the request's hospitalBranchCode and the
        // detail screen's hospitalId extra are never null.
        if (null == hospitalId) {
            hospitalId = "";
        }

        if (sectionName != null) {
            setTitleText(sectionName);
        }
        // Each row uses item_time_reg and is filled from one DoctorBeanV2DayN.
        doctorAdapter = new BaseListAdapter<DoctorBeanV2DayN>(context, doctorList, R.layout.item_time_reg) {

            @Override
            public void convert(ViewHolder helper, final DoctorBeanV2DayN item, int position) {
                // Only the exact string "true" counts as full. null or any other text means
                // bookable. The value is final so both click listeners below can capture it.
                final boolean isFull = "true".equals(item.getIsFull());
                // With no picture URL no load is started, and Picasso's placeholder and error
                // image only apply when a URL is present.
                if (!TextUtils.isEmpty(item.getPictureUrl())) {
                    Picasso.with(DayRegDoctorListActivity.this)
                            .load(item.getPictureUrl())
                            .placeholder(R.drawable.doc)
                            .error(R.drawable.doc)
                            .into((ImageView) helper.findViewById(R.id.image_doctor_image));
                }
                helper.setText(R.id.DoctorName, item.getDoctorName());
                // The name size is 16 in both branches. Only the specialty text differs: a missing
                // introduction shows the "暂无" (none) placeholder.
                if (TextUtils.isEmpty(item.getIntroduction())) {
                    helper.setText(R.id.future, "擅长: " + "暂无");
                    helper.setTextSize(R.id.DoctorName, 16);
                } else {
                    helper.setTextSize(R.id.DoctorName, 16);
                    helper.setText(R.id.future, "擅长: " + item.getIntroduction());
                }
                // These lines set the bookable look, and the branch below overrides the label and
                // colour for full rows. The background is chosen here from the same "true" test:
                // grey when full, blue otherwise.
                helper.setText(R.id.Next, "挂号");
                helper.setTextColor(R.id.Next, R.color.white);
                helper.setBackgroundResource(R.id.Next,
                        "true".equals(item.getIsFull()) ? R.drawable.shape_greybtn_corner : R.drawable.shape_bluebtn_corner);
                if (isFull) {
                    helper.setText(R.id.Next, "约满");
                    helper.setTextColor(R.id.Next, R.color.text_dark_gray);
                } else {
                    helper.setText(R.id.Next, "挂号");
                    helper.setTextColor(R.id.Next, R.color.white);
                }
                // When isSpecialist is null, the doctor_type view keeps whatever text it already
                // had. Any value other than "true" is shown as ordinary (普通).
                if (item.getIsSpecialist() != null) {
                    if (item.getIsSpecialist().equals("true")) {
                        helper.setText(R.id.doctor_type, "专家");
                    } else {
                        helper.setText(R.id.doctor_type, "普通");
                    }
                }
                // Tapping the book button on a full row does nothing. On a bookable row it opens
                // the detail screen with the hospital, section and doctor keys. The same extras
                // are sent by the top-area listener below.
                helper.setOnClickListener(R.id.Next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFull) {
                            Intent intent = new Intent(context, DayRegDoctorDetailsActivity.class);
                            intent.putExtra("doctorId", item.getDoctorCode());
                            intent.putExtra("sectionId", sectionId);
                            intent.putExtra("hospitalId", hospitalId);
                            intent.putExtra("doctorNameStr", item.getDoctorName());
                            intent.putExtra("hospitalCode", hospitalCode);
                            intent.putExtra("sectionNameStr", sectionName);
                            intent.putExtra("isSpecialist", item.getIsSpecialist());
                            intent.putExtra("hospitalName", hospitalName);
                            intent.putExtra("PictureUrl", item.getPictureUrl());
                            startActivity(intent);
                        }
                    }
                });
                // Tapping the top area of the row acts the same as the book button, so either part
                // of a bookable row opens the details.
                helper.setOnClickListener(R.id.top, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFull) {
                            Intent intent = new Intent(context, DayRegDoctorDetailsActivity.class);
                            intent.putExtra("doctorId", item.getDoctorCode());
                            intent.putExtra("PictureUrl", item.getPictureUrl());
                            intent.putExtra("sectionId", sectionId);
                            intent.putExtra("hospitalId", hospitalId);
                            intent.putExtra("doctorNameStr", item.getDoctorName());
                            intent.putExtra("hospitalCode", hospitalCode);
                            intent.putExtra("sectionNameStr", sectionName);
                            intent.putExtra("isSpecialist", item.getIsSpecialist());
                            intent.putExtra("hospitalName", hospitalName);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        listView.setAdapter(doctorAdapter);

    }

    /**
     * Asks the server for registType "1" doctors in this section. The branch id, which may be
     * empty, is sent as hospitalBranchCode. The loading indicator shown here is hidden only in
     * onSuccess.
     */
    private void loadDoctorList() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.appointInfo.selDoctorListBySectionCodeNoDate",
                "hospitalBranchCode", hospitalId,
                "hospitalCode", hospitalCode,
                "sectionCode", sectionId,
                "registType", "1")
                .execute(new JsonResponseCallback<BBean<List<DoctorBeanV2DayN>>>() {

                    @Override
                    public void onSuccess(Response<BBean<List<DoctorBeanV2DayN>>> result) {
                        hideLoading();
                        List<DoctorBeanV2DayN> data = result.body().data;
                        // When the list is non-empty, the old rows are replaced and the list is
                        // shown. An empty list shows the no-data view and hides the ListView, but
                        // doctorList keeps any earlier rows.
                        if (!data.isEmpty()) {
                            ll_no_data.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Cleared and refilled rather than reassigned, because the adapter
                            // holds this exact list object.
                            doctorList.clear();
                            doctorList.addAll(data);
                            doctorAdapter.notifyDataSetChanged();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<DoctorBeanV2DayN>>> result) {
                        super.onError(result);
                        // After the base error handling, a failure looks like an empty result: the
                        // no-data view is shown instead of the list.
                        ll_no_data.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_reg_doctor_list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared OkHttpUtils client to cancel calls tagged with this activity, so
        // callbacks do not run after the screen is gone.
        if (httpClient != null)
            httpClient.cancelTag(this);
    }
}
