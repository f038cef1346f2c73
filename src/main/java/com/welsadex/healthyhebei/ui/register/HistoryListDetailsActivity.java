/*
 * Shows the details of one inpatient history entry that the list screen passed in. The patient
 * name, sex, id and numbers arrive as string extras. The entry itself arrives as a serialized
 * HostoryListBeanN under "hostoryList". All views are filled once in init, and no request is made.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.HostoryListBeanN;
import com.welsadex.healthyhebei.utils.PriceFormatter;

public class HistoryListDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_hos_number2)
    TextView tvHosNumber2;
    @Bind(R.id.huanzhexingming)
    TextView huanzhexingming;
    @Bind(R.id.bingquxinxi)
    TextView bingquxinxi;
    @Bind(R.id.zhuzhiyishi)
    TextView zhuzhiyishi;
    @Bind(R.id.ruyuanriqi)
    TextView ruyuanriqi;
    @Bind(R.id.chuyuanriqi)
    TextView chuyuanriqi;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_self_money)
    TextView tvSelfMoney;
    @Bind(R.id.tv_Reimbursement_money)
    TextView tvReimbursementMoney;
    @Bind(R.id.jiesuanriqi)
    TextView jiesuanriqi;
    private HostoryListBeanN historyItem;
    private String medicalRecords;
    private String liveNumber;
    @Bind(R.id.tv_patient_name)
    TextView tv_patient_name;
    @Bind(R.id.tv_hospital_no)
    TextView tv_hospital_no;
    @Bind(R.id.tv_hospital_serial_no)
    TextView tv_hospital_serial_no;
    private String patientName;
    String patientId;
    String patientSex;
    @Bind(R.id.iv_patient_avatar)
    ImageView iv_patient_avatar;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("历史清单");
        findViewById(R.id.ico_change_patient).setVisibility(View.GONE);
        // Uses the same key and serializable form that HistoryListActivity uses when it starts
        // this screen.
        historyItem = (HostoryListBeanN) getIntent().getSerializableExtra("hostoryList");
        patientName=getIntent().getStringExtra("patientNameStr");
        patientId=getIntent().getStringExtra("patientId");
        patientSex=getIntent().getStringExtra("patientSex");
        // The avatar is picked from the name and sex extras, the same call the list screen makes.
        setPatientAvatarByCode(patientName,patientSex);
        tv_patient_name.setText(patientName);
        medicalRecords = getIntent().getStringExtra("medicalRecords");
        liveNumber = getIntent().getStringExtra("liveNumber");
        // The header fields are set before the null check, so name and number still show when no
        // entry was passed.
        tv_hospital_no.setText(liveNumber);
        // Without an entry, every detail view below keeps whatever text the layout gives it.
        if (historyItem == null) return;
        tv_hospital_serial_no.setText(historyItem.getHospitalizedSerialNum());
        tvHosNumber2.setText(historyItem.getHospitalizedNum());
        // The name shown in the detail block comes from the intent, not from the entry.
        huanzhexingming.setText(patientName);
        bingquxinxi.setText(historyItem.getWardsName());
        zhuzhiyishi.setText(historyItem.getDoctorName());
        ruyuanriqi.setText(historyItem.getInWardsTime());
        chuyuanriqi.setText(historyItem.getOutWardsTime());
        // An amount that is null leaves its view untouched. A present amount is formatted by
        // PriceFormatter and prefixed with the yuan sign.
        if(historyItem.getUsedTotal()!=null) {
            tvTotalMoney.setText("￥"+ PriceFormatter.formatPrice(historyItem.getUsedTotal()));
        }
        if(historyItem.getUsedSelfTotal()!=null) {
            tvSelfMoney.setText("￥"+ PriceFormatter.formatPrice(historyItem.getUsedSelfTotal()));
        }
        if(historyItem.getUsedHealthTotal()!=null) {
            tvReimbursementMoney.setText("￥"+ PriceFormatter.formatPrice(historyItem.getUsedHealthTotal()));
        }
        // The settlement time is shown as the raw string from the entry, without the formatting
        // applied to the amounts.
        jiesuanriqi.setText(historyItem.getStatementTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.manifest_history_list_details;
    }

}
