/*
 * Shows one payment record: the header text comes straight from Intent extras, and the item lines
 * come from a POST request. The server's items are appended to detailList, the same list instance
 * the adapter was built on, so notifying the adapter is enough to show them. Tapping a row toggles
 * that row's detail panel (view aa). The toggle is coordinated through the position fields and the
 * flags expanded and expandChanged. The list view must already be bound, because initViews hands
 * it the adapter before loadDetails runs.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PaymentRecordDetailsBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PriceFormatter;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录详情
 */
public class PaymentRecoredDetailsActivity extends BaseActivity {
    @Bind(R.id.listView_payment_recored_details)
    NoScrollListView listView;
    private BaseListAdapter<PaymentRecordDetailsBeanN> adapter;
    private List<PaymentRecordDetailsBeanN> detailList;
    private String receiptNo, startDate, finishDate, cardNumber, hisId, patientName;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.manifest_daily_list_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        loadDetails();
    }

    /**
     * A tap sets expandChanged, and the next bind of the selected row uses it up. expanded
     * remembers whether that row's panel ended up open, so later rebinds without a tap keep it
     * open or closed.
     */
    boolean expanded, expandChanged;

    private void initViews() {
        setTitleText("缴费详情");
        detailList = new ArrayList<>();
        receiptNo = getIntent().getStringExtra("sjhNo");
        startDate = getIntent().getStringExtra("startDate");
        finishDate = getIntent().getStringExtra("finishDate");
        hisId = getIntent().getStringExtra("hisId");
        cardNumber = getIntent().getStringExtra("cardNumber");
        ((TextView) findViewById(R.id.no)).setText(receiptNo);
        patientName = getIntent().getStringExtra("PatientName");
        ((TextView) findViewById(R.id.patientName)).setText(getIntent().getStringExtra("PatientName"));
        ((TextView) findViewById(R.id.tv_payment_record_cash)).setText("￥" + getIntent().getStringExtra("xjje"));
        ((TextView) findViewById(R.id.tv_payment_record_type)).setText(getIntent().getStringExtra("qkfs"));
        ((TextView) findViewById(R.id.tv_summation)).setText(getIntent().getStringExtra("zje"));
        // The adapter holds detailList by reference; loadDetails fills that list later rather than
        // building a new adapter.
        adapter = new BaseListAdapter<PaymentRecordDetailsBeanN>(context, detailList, R.layout.item_payment_content) {
            @Override
            public void convert(ViewHolder holder, final PaymentRecordDetailsBeanN item, final int position) {
                holder.setText(R.id.tv_item_payment_record_details_project_name, item.getItemName());
                holder.setText(R.id.tv_item_payment_record_details_project_money, "￥" + PriceFormatter.formatPrice(item.getItemCosts()));
                // A count is cut at the dot only when exactly "00" follows it, so "3.00" shows as
                // "3". "2.50", "2.0" and "4" are shown unchanged.
                String itemCount = item.getItemCount();
                if (itemCount.contains(".")) {
                    int dotIndex = itemCount.indexOf(".");
                    if ("00".equals(itemCount.substring(dotIndex + 1))) {
                        holder.setText(R.id.xmname, itemCount.substring(0, dotIndex));
                    } else {
                        holder.setText(R.id.xmname, itemCount);
                    }
                } else {
                    holder.setText(R.id.xmname, itemCount);
                }
                holder.setText(R.id.price, "￥" + PriceFormatter.formatPrice(item.getItemUnitPrice()));
                holder.setText(R.id.guige, item.getItemSpec());
                // Only the tapped row is toggled or kept open; every other row is forced closed
                // with the closed icon.
                if (selectedPosition != -1 && selectedPosition == position) {
                    if (expandChanged) {
                        expandChanged = false;
                        // The toggle reads the panel's current visibility from the holder. A panel
                        // showing VISIBLE is closed, and anything else is opened.
                        if (holder.getVisibility(R.id.aa) == View.VISIBLE) {
                            holder.setImageResource(R.id.iconright, R.drawable.ico_close);
                            holder.setVisibility(R.id.aa, View.GONE);
                            expanded = false;
                        } else {
                            holder.setVisibility(R.id.aa, View.VISIBLE);
                            expanded = true;
                            holder.setImageResource(R.id.iconright, R.drawable.ico_open);
                        }
                    } else if (expanded) {
                        holder.setVisibility(R.id.aa, View.VISIBLE);
                        holder.setImageResource(R.id.iconright, R.drawable.ico_open);
                    } else {
                        holder.setImageResource(R.id.iconright, R.drawable.ico_close);
                        holder.setVisibility(R.id.aa, View.GONE);
                    }
                } else {
                    holder.setImageResource(R.id.iconright, R.drawable.ico_close);
                    holder.setVisibility(R.id.aa, View.GONE);
                }
                holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trace for row 2 when another row was last focused: selectedPosition
                        // becomes 2 and the rebind toggles row 2. Tapping row 2 again finds
                        // focusedPosition equal to 2, so selectedPosition becomes -1 and every row
                        // binds closed. A third tap toggles row 2 again.
                        selectedPosition = position;
                        expandChanged = true;
                        if (focusedPosition == selectedPosition) {
                            selectedPosition = -1;
                        }
                        notifyDataSetChanged();
                        // The resulting selection is remembered so the next tap can tell whether
                        // the same row was tapped twice.
                        focusedPosition = selectedPosition;
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    //获取缴费记录详情数据
    private void loadDetails() {
        // If any of the four required extras is missing, no request is sent and the list stays
        // empty. A missing hisId is only replaced by an empty string.
        if (receiptNo == null || startDate == null || finishDate == null || cardNumber == null) {
            return;
        }
        if (hisId == null) {
            hisId = "";
        }
        // The loading indicator is hidden in onSuccess; no other callback here hides it.
        showLoading();
        // Parameters go in as alternating name/value pairs. The hospital code is read from
        // preferences, and serviceChannel is always sent empty.
        buildPostRequest("hebHealthyApp.app.costlist.payRecordDetail",
                "patientHisId", hisId,
                "cardNum", cardNumber,
                "hospitalCode", PreferenceUtils.getString(context, "hospitalCode"),
                "serviceChannel", "",
                "patientName", patientName,
                "receiptNum", receiptNo,
                "beginDate", startDate,
                "endDate", finishDate//终止日期
        ).execute(new JsonResponseCallback<BBean<List<PaymentRecordDetailsBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<PaymentRecordDetailsBeanN>>> result) {
                hideLoading();
                List<PaymentRecordDetailsBeanN> list = result.body().data;
                // The new items are appended without clearing, so a second successful load would
                // add to the earlier rows.
                detailList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity is destroyed, any OkHttpUtils requests tagged with this activity are
        // cancelled.
        httpClient.cancelTag(this);
    }
}
