/*
 * Shows one inpatient's daily charge list for a hospital stay. Patient details arrive as intent
 * extras, a list adapter draws each charge row with at most one row expanded, and a single POST
 * request fills the list and the total. init must run initViews before loadRecords, because the
 * request callback writes into the adapter, the records list and the summation view that initViews
 * sets up. When the serial number or admission date is missing, or the server returns no rows, the
 * empty-data layout replaces the content.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DetailsListBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PriceFormatter;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class DailyListDetailsActivity extends BaseActivity {

    @Bind(R.id.ll_empty)
    LinearLayout noDataTips;
    @Bind(R.id.sc_content)
    ScrollView sc_content;
    @Bind(R.id.tv_time)
    TextView tv_time;
    TextView patientNameView;
    TextView hospitalSerialNoView;
    TextView hospitalNoView;
    NoScrollListView itemListView;
    TextView summationView;
    @Bind(R.id.inc_footer_summation)
    LinearLayout inc_footer_summation;
    private String patientId;
    private BaseListAdapter<DetailsListBeanN> adapter;
    private String hospitalSerialNum;
    private String liveNumber;
    private String patientName;
    private String startDate;
    /**
     * Backing list handed to the adapter; the request callback appends to this same instance and
     * then notifies the adapter, so replacing it would leave the adapter showing a stale list.
     */
    private List<DetailsListBeanN> records = new ArrayList<>();
    private String sex;

    @Override
    public int getLayoutId() {
        return R.layout.manifest_payment_record_list_item_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        loadRecords();
    }

    private void initViews() {
        setTitleText("每日清单");
        findViewById(R.id.ico_change_patient).setVisibility(View.GONE);
        // Extras are read with these exact keys and stay null when absent; a null
        // hospitalSerialNum or startDate later makes loadRecords show the empty state instead of
        // sending a request.
        patientId = getIntent().getStringExtra("patientIdStr");
        hospitalSerialNum = getIntent().getStringExtra("strHosNumber2");
        liveNumber = getIntent().getStringExtra("liveNumber");
        patientName = getIntent().getStringExtra("patientNameStr");
        startDate = getIntent().getStringExtra("startdate");
        sex = getIntent().getStringExtra("sex");
        tv_time.setText("住院日期: " + startDate);

        // These views are looked up by hand rather than bound, so they must exist in the layout
        // from getLayoutId, or the setText calls below fail on null.
        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
        hospitalSerialNoView = (TextView) findViewById(R.id.tv_hospital_serial_no);
        hospitalNoView = (TextView) findViewById(R.id.tv_hospital_no);
        itemListView = (NoScrollListView) findViewById(R.id.lv_item_list);
        summationView = (TextView) findViewById(R.id.tv_summation);
        hospitalSerialNoView.setText(hospitalSerialNum);
        hospitalNoView.setText(liveNumber);
        patientNameView.setText(patientName);
        setPatientAvatarByCode(patientName, sex);
        // Makes the non-scrolling list unfocusable so it does not take initial focus from the
        // surrounding layout.
        itemListView.setFocusable(false);
        adapter = new BaseListAdapter<DetailsListBeanN>(context, records, R.layout.item_recharge_record) {
            @Override
            public void convert(ViewHolder holder, DetailsListBeanN item, final int position) {
                holder.setText(R.id.name, item.getItemName());
                holder.setText(R.id.price, "￥" + PriceFormatter.formatPrice(item.getTotalPrice()));
                // Unit price and discount are written only when present; otherwise those views
                // keep whatever text they already hold.
                if (item.getItemUnitPrice()!=null){
                    holder.setText(R.id.xiangmudanjia,"￥"+PriceFormatter.formatPrice(item.getItemUnitPrice()));
                }
                holder.setText(R.id.xiangmushuliang,item.getItemCount());
                if (item.getItemDiscount()!=null){
                    holder.setText(R.id.xiuhuijiage,"￥"+PriceFormatter.formatPrice(item.getItemDiscount()));
                }
                holder.setText(R.id.zhixingkeshi,item.getSectionName());
                // Only the row whose position equals selectedPosition shows its detail block and
                // the close icon; every other row is collapsed with the open icon.
                if (selectedPosition == position) {
                    holder.setVisibility(R.id.down, View.VISIBLE);
                    holder.setImageResource(R.id.right, R.drawable.ico_close);
                }else{
                    holder.setVisibility(R.id.down, View.GONE);
                    holder.setImageResource(R.id.right, R.drawable.ico_open);
                }
                holder.setOnClickListener(R.id.up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the open row sets selectedPosition to -1, which collapses all
                        // rows; tapping another row moves the selection. For example, with row 2
                        // open, tapping row 5 sets selectedPosition to 5 and row 2 collapses on
                        // redraw.
                        if (selectedPosition == position) {
                            selectedPosition = -1;
                            notifyDataSetChanged();
                        }else{
                            selectedPosition = position;
                            notifyDataSetChanged();
                        }
                        holder.expanded=!holder.expanded;
                    }
                });

            }
        };
        itemListView.setAdapter(adapter);
    }

    private void loadRecords() {
        // The request needs both the serial number and the admission date; if either is null, no
        // request is made and the empty layout is shown at once.
        if (hospitalSerialNum != null && startDate != null) {
            showLoading();
            // 每日清单---根据住院次号 入参: 住院流水号 医院代码 住院日期
            buildPostRequest("hebHealthyApp.app.costlist.hospitalizedRecordDetail",
                    "hospitalizedSerialNum", hospitalSerialNum,//住院流水号
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),//医院代码
                    "serviceChannel", "",//服务渠道
                    "patientName", patientName,//患者姓名
                    "date", startDate
            ).execute(new JsonResponseCallback<BBean<List<DetailsListBeanN>>>() {
                @Override
                public void onSuccess(Response<BBean<List<DetailsListBeanN>>> response) {
                    hideLoading();
                    List<DetailsListBeanN> data = response.body().data;
                    // The last returned row carries the overall total, not a charge item. With 4
                    // rows returned, rows 1 to 3 fill the list and row 4's total price goes to the
                    // summation view.
                    if (!data.isEmpty()) {
                        // 剔除合计数据
                        DetailsListBeanN lastItem = data.remove(data.size() - 1);
                        records.addAll(data);
                        // If the only row was the total, records stays empty, the summation text
                        // is left unchanged, and the list shows nothing without switching to the
                        // empty-data layout.
                        if (!records.isEmpty()) {
                            summationView.setText(PriceFormatter.formatPrice(lastItem.getTotalPrice()));//所有项目合计金额
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        noDataTips.setVisibility(View.VISIBLE);
                        itemListView.setVisibility(View.GONE);
                        sc_content.setVisibility(View.GONE);
                        inc_footer_summation.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            noDataTips.setVisibility(View.VISIBLE);
            itemListView.setVisibility(View.GONE);
            sc_content.setVisibility(View.GONE);
            inc_footer_summation.setVisibility(View.GONE);
        }
    }
}
