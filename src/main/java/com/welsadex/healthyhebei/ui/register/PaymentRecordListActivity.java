/*
 * Shows the payment records for one card and date range handed over by PaymentRecordActivity.
 * setupViews copies the intent extras into fields, fills the header and attaches an adapter over
 * the records list. loadRecords then posts the query and appends the reply into that same list.
 * Tapping a row opens the receipt details with that record's values plus the card and the range.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.PaymentRecordAdapter;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PaymentRecordListBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.lzy.okgo.model.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费纪录列表
 */
public class PaymentRecordListActivity extends BaseActivity {
    TextView timeRangeView;
    /**
     * Filled by the matching view binder and used only to show the no-records message when the
     * request fails.
     */
    @Bind(R.id.in_emtpyview)
    LinearLayout in_emtpyview;
    TextView patientNameView;
    TextView cardNoView;
    TextView cardTypeView;
    RecyclerView recordList;
    private String beginDate;
    private String endDate;
    private String cardNumber;

    private String patientName;
    private String patientId;

    PaymentRecordAdapter recordAdapter;
    private List<PaymentRecordListBeanN> records = new ArrayList<>();
    /**
     * Client whose requests tagged with this activity are cancelled in onDestroy.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    private String startDate;
    private String finishDate;
    private String hisId;
    private String cardType;

    @Override
    public void init(Bundle savedInstanceState) {
        // Views and fields must be set up first, because loadRecords reads the dates and card
        // number that setupViews stores.
        setupViews();
        loadRecords();
    }

    private void setupViews() {
        setTitleText("缴费记录");
        timeRangeView = (TextView) findViewById(R.id.tv_time_range);
        startDate = getIntent().getStringExtra("startdate");
        finishDate = getIntent().getStringExtra("finishdate");
        // Shows the range with slashes, so each yyyy-MM-dd end becomes yyyy/MM/dd, joined by a
        // dash; both the startdate and finishdate extras must be non-null here.
        timeRangeView.setText(startDate.replace("-", "/") + "—" + finishDate.replace("-", "/"));
        // The change-patient icon in the shared header is hidden on this screen.
        findViewById(R.id.ico_change_patient).setVisibility(View.GONE);
        recordList = (RecyclerView) findViewById(R.id.rv_payment_records);
        recordList.addItemDecoration(new DividerItemDecoration());
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setHasFixedSize(true);
        // beginDate and endDate hold the same extras as startDate and finishDate; these copies are
        // the ones sent with the request and passed on to the details screen.
        beginDate = getIntent().getStringExtra("startdate");
        endDate = getIntent().getStringExtra("finishdate");
        hisId = getIntent().getStringExtra("hisId");
        cardNumber = getIntent().getStringExtra("cardNumber");
        cardType = getIntent().getStringExtra("cardType");
        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
        cardNoView = (TextView) findViewById(R.id.tv_patient_cardno);
        cardNoView.setText(cardNumber);
        cardTypeView = (TextView) findViewById(R.id.tv_patient_cardtype);
        // The label already includes the colon and space added by the caller.
        cardTypeView.setText(cardType);
        patientName = getIntent().getStringExtra("patientName");
        patientId = getIntent().getStringExtra("patientId");
        patientNameView.setText(patientName);
        setPatientAvatar(patientName, patientId);

        recordAdapter = new PaymentRecordAdapter(R.layout.recharge_record_list_item, records);
        recordList.setAdapter(recordAdapter);
        // The tapped position indexes records, the same list given to the adapter, and that
        // record's receipt number, amounts and pay type go to the details screen under short keys.
        recordList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder vh, View v, int position) {
                PaymentRecordListBeanN bean = records.get(position);
                Intent intent = new Intent(context, PaymentRecoredDetailsActivity.class);
                intent.putExtra("sjhNo", bean.getReceiptNum());
                intent.putExtra("PatientName", bean.getPatientName());
                intent.putExtra("xjje", bean.getCashAmount());
                intent.putExtra("qkfs", bean.getPayType());
                intent.putExtra("zje", bean.getTotalAmount());
                intent.putExtra("cardNumber", cardNumber);
                intent.putExtra("hisId", hisId);
                intent.putExtra("startDate", beginDate);
                intent.putExtra("finishDate", endDate);
                startActivity(intent);
            }
        });
    }

    private void loadRecords() {
        // Without both dates and a card number, no request is made and neither the list nor the
        // empty view changes. A missing his id is sent as an empty string.
        if (beginDate == null || endDate == null || cardNumber == null) return;
        if (hisId == null) hisId = "";
        showLoading();
        buildPostRequest("hebHealthyApp.app.costlist.payRecordList",
                "patientHisId", hisId,
                "cardNum", cardNumber,
                "patientName", patientName,
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                "serviceChannel", "",
                "beginDate", beginDate,
                "endDate", endDate)
                .execute(new JsonResponseCallback<BBean<List<PaymentRecordListBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PaymentRecordListBeanN>>> result) {
                        hideLoading();
                        // New rows are appended rather than replacing older ones; an empty reply
                        // leaves the list blank without showing the empty view.
                        List<PaymentRecordListBeanN> list = result.body().data;
                        records.addAll(list);
                        recordAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onError(Response<BBean<List<PaymentRecordListBeanN>>> result) {
                        // On failure, the empty view with its no-records message takes the place
                        // of the list.
                        super.onError(result);
                        in_emtpyview.setVisibility(View.VISIBLE);
                        ((TextView) in_emtpyview.findViewById(R.id.tv_empty_message)).setText("暂无缴费记录");
                        recordList.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        httpClient.cancelTag(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.manifest_payment_record_list_item;
    }
}
