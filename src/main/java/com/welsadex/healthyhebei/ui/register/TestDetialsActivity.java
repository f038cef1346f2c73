/*
 * Displays one lab test report. initView reads the patient, card and report details from the
 * launching intent and the cached hospital name and logo. It works out the age from the ID number
 * and attaches an empty result list. loadReportDetail then posts the report keys and fills that
 * list on success. init calls the two in that order, because the request uses patientId, itemId,
 * checkType, reportTime and visitType set by initView.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.TestItemAdapter;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.Test2BeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TestDetialsActivity extends BaseActivity {

    @Bind(R.id.iv_hospital_logo) ImageView iv_hospital_logo;
    @Bind(R.id.tv_subject) TextView tv_subject;
    @Bind(R.id.tv_patient_sex) TextView tv_patient_sex;
    @Bind(R.id.tv_patient_name) TextView name;
    @Bind(R.id.number) TextView number;
    @Bind(R.id.tv_doctor_Name) TextView tvDoctorName;
    @Bind(R.id.time) TextView time;
    @Bind(R.id.rv_result_list) NoScrollRecyclerView rv_result_list;
    @Bind(R.id.tv_patient_age) TextView tv_patient_age;
    @Bind(R.id.tv_section_Name) TextView tv_section_Name;
    @Bind(R.id.tv_card_type) TextView tv_card_type;

    TestItemAdapter resultAdapter;
    /**
     * The adapter is built over this list instance, so results are written into it rather than
     * replacing it.
     */
    private List<Test2BeanN.ItemsBean> resultItems = new ArrayList<Test2BeanN.ItemsBean>();
    private String patientName;
    private String patientId;
    private String itemId;
    private String healthyCard;
    private String checkType;
    private String reportTime;
    private String personCode;
    private String patientSex;
    private String doctorName;
    private String sectionName;
    /**
     * Holds -1 when the intent extra is absent. The values 1 and 2 become patientType "0" and "1"
     * in the request.
     */
    private int visitType;
    String hospitalName;
    String hospitalLogoUrl;

    @Override
    public void init(Bundle savedInstanceState) {

        initView();
        loadReportDetail();
    }

    private void initView() {
        hospitalName = PreferenceUtils.getString2(this, "hospitalName");
        hospitalLogoUrl = PreferenceUtils.getString2(this, "hospitalIcon");
        tv_subject.setText(hospitalName + "检验报告单");
        // When no logo URL is stored, the non-empty path "http" is passed instead, since Picasso
        // rejects an empty path.
        Picasso.with(BaseApp.context).
                load(TextUtils.isEmpty(hospitalLogoUrl)? "http" : hospitalLogoUrl).into(iv_hospital_logo);
        visitType = getIntent().getIntExtra("isDepartmentOrHospitalization", -1);
        // Only 1 labels the number as a visit card number. Any other value, including the default
        // -1, labels it as an inpatient number.
        if (1 == visitType) {
            tv_card_type.setText("就诊卡号");
        }else{
            tv_card_type.setText("住院号");
        }

        //接收数据
        patientName = getIntent().getStringExtra("patientName");
        patientId = getIntent().getStringExtra("patientId");
        healthyCard = getIntent().getStringExtra("healthyCard");
        itemId = getIntent().getStringExtra("itemid");
        personCode = getIntent().getStringExtra("personCode");
        sectionName = getIntent().getStringExtra("sectionName");
        patientSex = getIntent().getStringExtra("mSex");
        // A missing section name becomes an empty string, so the label reads 科室: with nothing
        // after it.
        if (TextUtils.isEmpty(sectionName)) {
            sectionName = "";
        }
        tv_section_Name.setText("科室: " + sectionName);
        int currentYear = Integer.parseInt(DateUtils.getCurrentYear());
        // For an 18-character ID, the birth year is characters 7 to 10. The age is the current
        // year minus that year, whether or not the birthday has passed yet.
        if (personCode.length() == 18) {
            int age = currentYear - Integer.parseInt(personCode.substring(6, 10));
            tv_patient_age.setText("年龄: " + age + "岁");
        } else if (personCode.length() == 15) {
            // For a 15-character ID, the two-digit year at characters 7 to 8 gets 19 in front, so
            // digits xy become year 19xy. IDs of any other length leave the age label unchanged.
            int age = currentYear - Integer.parseInt("19" + personCode.substring(6, 8));
            tv_patient_age.setText("年龄: " + age + "岁");
        }
        getPatientSexByIdCard(personCode);
        // A patientSex extra of "1" shows female. Any other value, including a missing one, shows
        // male.
        if ("1".equals(patientSex)) {
            tv_patient_sex.setText("性别: 女");
        }else{
            tv_patient_sex.setText("性别: 男");
        }

        checkType = getIntent().getStringExtra("type");
        reportTime = getIntent().getStringExtra("reportTime");
        doctorName = getIntent().getStringExtra("doctorName");

        String header = getIntent().getStringExtra("itemname");
        String date = getIntent().getStringExtra("time");

        name.setText("姓名: " + patientName);
        number.setText(healthyCard);
        tvDoctorName.setText("医生: "+ doctorName);
        setTitleText(header);
        if (checkType != null && !checkType.equals("0")) {
            if (checkType.equals("1")) {
            }
        }

        // Keeps only the text before the first space, such as the date part of a date-time string.
        // A string with no space is shown whole.
        time.setText(date.split(" ")[0]);
        resultAdapter = new TestItemAdapter(R.layout.examine_list_item, resultItems);
        rv_result_list.setLayoutManager(new LinearLayoutManager(this));
        // The list is declared fixed-size, and rows are fed from resultItems through
        // TestItemAdapter.
        rv_result_list.setHasFixedSize(true);
        rv_result_list.setAdapter(resultAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_examine_result_detail;
    }

    private void loadReportDetail(){
        // Without itemId or checkType nothing is requested, and the result list stays empty.
        if (itemId == null || checkType == null) {
            return;
        }
        String visitTypeStr = "";
        // visitType 1 sends patientType "0" and 2 sends "1". Any other value, including the
        // default -1, sends an empty string.
        if (visitType == 1) {
            visitTypeStr = "0";
        } else if (visitType == 2) {
            visitTypeStr = "1";
        }
        showLoading();
        // Posts the stored hospital code (or "0"), the patient and item ids, the check type and
        // reportTime as examDate.
        buildPostRequest("hebHealthyApp.app.reportFrom.getCheckoutDetail",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                "patientId", patientId, "itemId", itemId,
                "ckeckType", checkType, "examDate", reportTime,
                "patientType", visitTypeStr).
                execute(new JsonResponseCallback<BBean<Test2BeanN>>() {
                    @Override
                    public void onSuccess(Response<BBean<Test2BeanN>> results) {
                        // The loading indicator started above is hidden when the response arrives,
                        // before the list is rebuilt.
                        hideLoading();
                        // Clearing and then adding into the adapter's own list means a repeated
                        // load replaces the old rows instead of appending to them.
                        resultItems.clear();
                        resultItems.addAll(results.body().data.getItems());
                        resultAdapter.notifyDataChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
