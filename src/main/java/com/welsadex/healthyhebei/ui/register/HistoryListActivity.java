/*
 * Shows one patient's inpatient history list for a date range and opens a detail screen when an
 * entry is tapped. The patient data and the date range come from the launching intent. init calls
 * initViews before loadHistory. initViews copies the intent extras into fields and wires the
 * RecyclerView to the records list. loadHistory then posts a request whose callback appends to
 * that same list. The adapter, the tap listener and the callback all share records. When the
 * request fails or returns no entries, the empty layout replaces the content layout.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.HistoryAdapter;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HostoryListBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends BaseActivity {
    TextView tvTimeRange;
    /**
     * This is the list the adapter was built with and the list the tap listener indexes. It is
     * only appended to, never reassigned, so all three keep working on the same entries.
     */
    private List<HostoryListBeanN> records = new ArrayList<>();
    RecyclerView historyRecycler;
    HistoryAdapter historyAdapter;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    private String patientId;
    TextView tvPatientName;
    private String beginDate;
    /**
     * Made visible, with ll_content hidden, when the request fails or yields no entries.
     */
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    private String endDate;
    private String medicalRecords;
    private String liveNumber;
    @Bind(R.id.tv_hospital_no)
    TextView tv_hospital_no;
    @Bind(R.id.tv_hospital_serial_no)
    TextView tv_hospital_serial_no;
    private String patientSex;
    private String patientName;


    @Override
    public void init(Bundle savedInstanceState) {
        // The order matters. initViews stores patientId, beginDate and endDate, which loadHistory
        // sends, and it creates historyAdapter, which the success callback notifies.
        initViews();
        loadHistory();
    }


    @Override
    public int getLayoutId() {
        return R.layout.manifest_history_list_items;
    }

    private void initViews() {
        setTitleText("历史清单");
        tvTimeRange = (TextView) findViewById(R.id.tv_time_range);
        // The change-patient icon is hidden, so this screen stays on the patient passed in.
        findViewById(R.id.ico_change_patient).setVisibility(View.GONE);
        medicalRecords = getIntent().getStringExtra("medicalRecords");
        tv_hospital_serial_no.setText(medicalRecords);
        // Each identifier read here is shown in a header view and also forwarded unchanged to the
        // detail screen on tap.
        liveNumber = getIntent().getStringExtra("liveNumber");
        patientSex=getIntent().getStringExtra("patientSex");
        tv_hospital_no.setText(liveNumber);
        patientName = getIntent().getStringExtra("patientNameStr");
        patientId = getIntent().getStringExtra("patientId");
        setPatientAvatarByCode(patientName,patientSex);
        beginDate = getIntent().getStringExtra("BeginDate");
        endDate = getIntent().getStringExtra("EndDate");
        // Every "-" in the two dates becomes "/", and the dates are joined with a dash, so "X-Y"
        // and "P-Q" show as "X/Y—P/Q". Both extras must be present, because calling replace on a
        // missing extra throws a NullPointerException.
        tvTimeRange.setText(beginDate.replace("-", "/") + "—" + endDate.replace("-", "/"));
        tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        tvPatientName.setText(patientName);
        historyRecycler = (RecyclerView) findViewById(R.id.rv_history_list);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setHasFixedSize(true);
        // The adapter is handed the records list itself, so the later addAll followed by
        // notifyDataChanged is what redraws the rows.
        historyAdapter = new HistoryAdapter(R.layout.history_manifest_item, records);
        historyRecycler.setAdapter(historyAdapter);
        // On a tap, the listener forwards the patient extras this screen received, plus the tapped
        // entry under "hostoryList", which HistoryListDetailsActivity reads back with
        // getSerializableExtra.
        historyRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder vh, View v, int position) {
                // position indexes records directly, so the rows must stay in the same order as
                // the list.
                HostoryListBeanN hostoryListBeanN = records.get(position);
                Intent intent = new Intent(context, HistoryListDetailsActivity.class);
                intent.putExtra("patientNameStr", patientName);
                intent.putExtra("medicalRecords", medicalRecords);
                intent.putExtra("liveNumber", liveNumber);
                intent.putExtra("patientId", patientId);
                intent.putExtra("hostoryList", hostoryListBeanN);
                intent.putExtra("patientSex",patientSex);
                startActivity(intent);
            }
        });
    }


    private void loadHistory() {
        showLoading();
        // Sends the method name followed by key/value pairs. hospitalCode comes from preferences,
        // or "0" when unset. serviceChannel is sent empty. patientHisId and the two dates come
        // from the intent.
        buildPostRequest("hebHealthyApp.app.costlist.hospitalizedRecord",
                "hospitalCode", PreferenceUtils.getStringOrDefault(context, "hospitalCode", "0"),
                "serviceChannel", "", "patientHisId", patientId, "beginDate", beginDate, "endDate", endDate).execute(
                new JsonResponseCallback<BBean<List<HostoryListBeanN>>>() {

                    @Override
                    public void onSuccess(Response<BBean<List<HostoryListBeanN>>> callbackResult) {
                        List<HostoryListBeanN> hostoryListBeansLists = callbackResult.body().data;
                        hideLoading();
                        // A null list and an empty list are treated alike: both switch to the
                        // empty layout.
                        boolean hasRecords = hostoryListBeansLists != null && ((hostoryListBeansLists.size() != 0) ? true : false);
                        if (hasRecords) {
                            records.addAll(hostoryListBeansLists);
                            historyAdapter.notifyDataChanged();
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_content.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<HostoryListBeanN>>> callbackResult) {
                        hideLoading();
                        // Shows the exception's message, or the fixed retry text when that message
                        // is null or empty, then switches to the same empty layout as a success
                        // with no data.
                        String message = callbackResult.getException().getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "获取数据失败,请重试";
                        }
                        ToastUtils.showToastSafe(HistoryListActivity.this, message);
                        ll_empty.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class; nothing is released here.
        super.onDestroy();
    }
}
