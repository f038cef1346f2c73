/*
 * Shows a patient's test or examination reports for a date range, chosen by two integer extras
 * from the launching Intent. init finds the views and sets up the list, then calls
 * bindIntentExtras before loadReport, because the loaders read the card, patient and date fields
 * that bindIntentExtras fills. loadReport picks one of four loaders; each posts a request with the
 * hospital code from preferences and, on success, appends the returned rows to checkList or
 * testList and attaches the matching adapter. Tapping a row opens a detail activity with that
 * row's fields and the patient data as extras, while failures and empty results switch to the
 * shared empty view.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.CheckBeanN;
import com.welsadex.healthyhebei.bean.TestBeanN;
import com.welsadex.healthyhebei.frag.CheckListAdapter;
import com.welsadex.healthyhebei.frag.TestListAdapter;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ScreenUtils;
import com.welsadex.healthyhebei.widget.RoundImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class InspectionResultActivity extends BaseActivity {
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    /**
     * Read from the isDepartmentOrHospitalization extra, or -1 when the extra is missing;
     * loadReport treats -1 like the outpatient case and the header switch ignores it.
     */
    private int departmentOrHospitalization; //科室门诊或住院挂号

    /**
     * Read from the isTestOrInspect extra, or -1 when missing; only 1 selects test results, and
     * every other value selects examination results.
     */
    private int testOrInspect; //检验或检查

    @Bind(R.id.tv_patient_cardtype_hos)
    TextView tv_patient_cardtype_hos;
    @Bind(R.id.tv_patient_cardno_hos)
    TextView tv_patient_cardno_hos;
    @Bind(R.id.tv_patient_cardtype)
    TextView tv_patient_cardtype;
    @Bind(R.id.tv_patient_cardno)
    TextView tv_patient_cardno;
    @Bind(R.id.ll_mid)
    LinearLayout ll_mid;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.v_placeholder)
    View v_placeholder;

    private String cardType; //卡类型  科室门诊或住院挂号
    private String cardNumber; //卡号 科室门诊或住院挂号
    private String personCode; //身份证号 科室门诊或住院挂号
    private String patientId; //就诊卡号 科室门诊或住院挂号
    private String pid; //病历号 科室门诊或住院挂号
    @Bind(R.id.ll_center_container)
    LinearLayout ll_center_container;
    private String patientName; //就诊人姓名 科室门诊或住院挂号
    private String startDate; //开始日期 科室门诊或住院挂号
    private String finishDate; //结束日期 科室门诊或住院挂号

    @Bind(R.id.iv_patient_avatar)
    RoundImageView iv_patient_avatar;
    @Bind(R.id.ll_hos)
    LinearLayout ll_hos;

    TextView patientNameView; //就诊人
    TextView timeRangeView; //就诊时间
    RecyclerView reportListView; //报告列表

    /**
     * Only one of the two adapters is attached, depending on which loader succeeded.
     */
    CheckListAdapter reportAdapter;
    TestListAdapter testAdapter;
    /**
     * listContainer holds the report list and emptyView replaces it; showEmptyState hides the
     * first and shows the second, and the loaders show the first again on success.
     */
    FrameLayout listContainer;
    LinearLayout emptyView; //空状态或错误状态
    private String hosSerialNumber;
    private String sex;
    private String hosNumber;
    /**
     * Backing lists passed to the adapters and indexed by click position, so adapter rows and
     * click lookups refer to the same items.
     */
    private List<TestBeanN> testList = new ArrayList<>();
    private List<CheckBeanN> checkList = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        findViewById(R.id.ico_change_patient).setVisibility(View.GONE);

        // The cast requires ll_center_container to sit in a RelativeLayout; the right margin is
        // set to 16dp converted to pixels for the current screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_center_container.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        ll_center_container.setLayoutParams(layoutParams);

        reportListView = (RecyclerView) findViewById(R.id.rv_report_list);
        timeRangeView = (TextView) findViewById(R.id.tv_time_range);
        listContainer = (FrameLayout) findViewById(R.id.fl_list_container);
        emptyView = (LinearLayout) findViewById(R.id.in_emtpyview);

        // The RecyclerView needs a layout manager before the adapter attached later in
        // showReportList or showTestList can lay out rows.
        reportListView.setLayoutManager(new LinearLayoutManager(this));
        reportListView.addItemDecoration(new DividerItemDecoration());
        // Must run before loadReport: it fills cardNumber, personCode, patientId, pid and the
        // dates the loaders send, and it writes to timeRangeView, which is found above.
        bindIntentExtras(); //从Intent中获得参数

        loadReport(); //加载报告列表

    }

    /**
     * departmentOrHospitalization == 2 (inpatient) goes to loadHospitalCheckout or loadExamine.
     * Any other value, including 1 (outpatient) and the -1 default, goes to the department
     * loaders. testOrInspect == 1 loads test results; any other value loads examination results.
     */
    private void loadReport() {
        if (departmentOrHospitalization == 2) {
//            departmentOrHospitalization=1:科室门诊或住院挂号   2：住院挂号
            if (testOrInspect == 1) {
//                检验1，检查0
                loadHospitalCheckout();
            }else{
                // Inpatient examinations send the same fields as loadDepartmentExamine, except
                // that patientType is "0" instead of "1".
                loadExamine();
            }
        } else {
            if (testOrInspect == 1) {
                loadDepartmentCheckout();
            }else{
                loadDepartmentExamine();
            }
        }
    }


    /**
     * Requests examination results for the department case. If any of cardNumber, personCode,
     * patientId, startDate or finishDate is null, no request is made and the empty view is shown;
     * pid is sent but not checked.
     */
    private void loadDepartmentExamine() { //科室门诊检查
        if (cardNumber == null || personCode == null || patientId == null || startDate == null || finishDate == null) {
            showEmptyState();
        }else {

            showLoading();

            // hospitalCode comes from preferences, with "0" when unset; pid goes out as patientId,
            // and the Intent's patientId goes out as patientHisId.
            buildPostRequest("hebHealthyApp.app.reportFrom.getExamine",
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                    "patientId", pid,
                    "patientHisId", patientId,
                    "cardNum", cardNumber,
                    "idCard", personCode,
                    "beginDate", startDate,
                    "endDate", finishDate,
                    "patientType", "1")
                    .execute(new JsonResponseCallback<BBean<List<CheckBeanN>>>() {
                        @Override
                        public void onSuccess(Response<BBean<List<CheckBeanN>>> result) {
                            hideLoading();
                            List<CheckBeanN> data = result.body().data;
                            // Only a null list counts as empty here; an empty list still shows the
                            // list container, with no rows.
                            if (data == null) {
                                showEmptyState();
                                return;
                            }
                            listContainer.setVisibility(View.VISIBLE);
                            // Rows are appended to checkList, which showReportList then hands to a
                            // new CheckListAdapter.
                            checkList.addAll(data);
                            showReportList();
                        }

                        @Override
                        public void onError(Response<BBean<List<CheckBeanN>>> result) {
                            // After the base callback handles the error, the shared empty view is
                            // shown.
                            super.onError(result);
                            showEmptyState();
                        }
                    });
        }
    }

    /**
     * Requests test results for the department case with the same parameters as
     * loadDepartmentExamine. When a required field is null, nothing is requested and no view is
     * toggled.
     */
    private void loadDepartmentCheckout() { //科室门诊检验
        if (cardNumber != null && personCode != null && patientId != null && startDate != null && finishDate != null) {
            showLoading();

            buildPostRequest("hebHealthyApp.app.reportFrom.getCheckout",
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                    "patientId", pid,
                    "patientHisId", patientId,
                    "cardNum", cardNumber,
                    "idCard", personCode,
                    "beginDate", startDate,
                    "endDate", finishDate,
                    "patientType", "1")
                    .execute(new JsonResponseCallback<BBean<List<TestBeanN>>>() {
                        @Override
                        public void onSuccess(Response<BBean<List<TestBeanN>>> result) {
                            hideLoading();
                            List<TestBeanN> data = result.body().data;
                            // Unlike the examination loaders, an empty list is also shown as the
                            // empty state.
                            if (data == null || data.isEmpty()) {
                                showEmptyState();
                                return;
                            }
                            listContainer.setVisibility(View.VISIBLE);
                            testList.addAll(result.body().data);
                            showTestList();
                        }

                        @Override
                        public void onError(Response<BBean<List<TestBeanN>>> result) {
                            // This error path also hides the loading indicator before showing the
                            // empty view.
                            super.onError(result);
                            hideLoading();
                            showEmptyState();
                        }
                    });

        }
    }

    /**
     * Reads every launch parameter into fields and fills the patient header; fields for missing
     * string extras stay null.
     */
    private void bindIntentExtras() {
        patientNameView = (TextView) findViewById(R.id.tv_patient_name);

        departmentOrHospitalization = getIntent().getIntExtra("isDepartmentOrHospitalization", -1);
        testOrInspect = getIntent().getIntExtra("isTestOrInspect", -1);
        cardType = getIntent().getStringExtra("cardTypeStr");
        cardNumber = getIntent().getStringExtra("cardNumberStr");
        personCode = getIntent().getStringExtra("personCode");
        patientId = getIntent().getStringExtra("patientId");
        pid = getIntent().getStringExtra("pid");
        patientName = getIntent().getStringExtra("patientName");
        startDate = getIntent().getStringExtra("startDateStr");
        finishDate = getIntent().getStringExtra("finishDateStr");
        hosSerialNumber = getIntent().getStringExtra("hosSerialNumber");
        sex = getIntent().getStringExtra("mSex");
        hosNumber = getIntent().getStringExtra("hosNumber");

        // Both dates must be non-null here; each '-' becomes '/', so extras "a-b" and "c-d"
        // display as "a/b ~ c/d".
        timeRangeView.setText(startDate.replace("-", "/") + " ~ " + finishDate.replace("-", "/"));

        // Value 1 shows a single card line with the card type and number, and value 2 shows a
        // hospital row with the serial number above the inpatient number. Any other value leaves
        // the header layout as inflated.
        switch (departmentOrHospitalization){
            case 1:
                ll_hos.setVisibility(View.GONE);
                v_placeholder.setVisibility(View.VISIBLE);
                tv_patient_cardtype.setText(cardType);
                tv_patient_cardno.setText(cardNumber);
                ll_mid.setGravity(Gravity.TOP);
                ll_top.setGravity(Gravity.BOTTOM);
                break;
            case 2:
                v_placeholder.setVisibility(View.GONE);
                ll_hos.setVisibility(View.VISIBLE);
                // In the inpatient case the label views get fixed texts instead of the card type,
                // and the number views get the two hospital numbers.
                tv_patient_cardtype_hos.setText("住院序列号:");
                tv_patient_cardtype.setText("住院号:");
                tv_patient_cardno_hos.setText(hosSerialNumber);
                tv_patient_cardno.setText(hosNumber);
                ll_hos.setGravity(Gravity.TOP);
                ll_mid.setGravity(Gravity.CENTER_VERTICAL);
                ll_top.setGravity(Gravity.BOTTOM);

                break;
        }

        if (testOrInspect == 1) {
            // 检验
        }else{
            //检查
        }
        patientNameView.setText(patientName);
        // The name and sex from the extras are passed to the inherited setPatientAvatarByCode.
        setPatientAvatarByCode(patientName, sex);
    }

    /**
     * Requests inpatient test results from the same endpoint as loadDepartmentCheckout, but pid
     * gets the suffix "_int" and patientType is "0_int"; for pid "123" the patientId parameter is
     * "123_int". When a required field is null, nothing is requested.
     */
    private void loadHospitalCheckout() {//住院检验
        if (cardNumber != null && personCode != null && patientId != null && startDate != null && finishDate != null) {
            showLoading();

            buildPostRequest("hebHealthyApp.app.reportFrom.getCheckout",
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                    "patientId", pid + "_int",
                    "patientHisId", patientId,
                    "cardNum", cardNumber,
                    "idCard", personCode,
                    "beginDate", startDate,
                    "endDate", finishDate,
                    "patientType", "0_int")
                    .execute(new JsonResponseCallback<BBean<List<TestBeanN>>>() {
                        @Override
                        public void onSuccess(Response<BBean<List<TestBeanN>>> result) {
                            hideLoading();
                            List<TestBeanN> data = result.body().data;
                            if (data == null || data.isEmpty()) {
                                showEmptyState();
                                return;
                            }
                            listContainer.setVisibility(View.VISIBLE);
                            testList.addAll(data);
                            showTestList();
                        }

                        @Override
                        public void onError(Response<BBean<List<TestBeanN>>> result) {
                            super.onError(result);
                            showEmptyState();
                        }
                    });
        }
    }

    /**
     * Attaches a new CheckListAdapter over checkList and registers a touch listener that opens
     * AccessReportInfoActivity for the tapped row.
     */
    private void showReportList() {
        reportAdapter = new CheckListAdapter(R.layout.report_list_item, checkList);
        reportListView.setAdapter(reportAdapter);
        reportListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View v, int position) {
                // position indexes checkList directly, which matches the adapter because both use
                // the same list.
                CheckBeanN mReportN = checkList.get(position);
                Intent intentTotestlist = new Intent(context,
                        AccessReportInfoActivity.class);

                // The extras copy the row's method, impression, diagnosis, modality, body part,
                // date, time, requesting doctor and section, along with the patient's name, card,
                // identity number and sex.
                intentTotestlist.putExtra("ExamMethod", mReportN.getExamMethod());
                intentTotestlist.putExtra("Impression", mReportN.getImpression());
                intentTotestlist.putExtra("ClinicDiagnose", mReportN.getClinicDiagnose());

                intentTotestlist.putExtra("CheckType", mReportN.getModalityType());
                intentTotestlist.putExtra("position", mReportN.getExamBodyPart());
                intentTotestlist.putExtra("date", mReportN.getExamDate());
                intentTotestlist.putExtra("time", mReportN.getExamTime());
                intentTotestlist.putExtra("PatientName", patientName);
                intentTotestlist.putExtra("healthyCard", cardNumber);
                intentTotestlist.putExtra("reqPhysician", mReportN.getApplyDoctor());
                intentTotestlist.putExtra("reqDepartment", mReportN.getApplySection());
                intentTotestlist.putExtra("personCode",personCode);
                intentTotestlist.putExtra("mSex", sex);
                // subject carries the card type label for outpatients; for any other value it
                // carries the fixed inpatient-number label.
                if (departmentOrHospitalization == 1) {
                    intentTotestlist.putExtra("subject", cardType);
                } else {
                    intentTotestlist.putExtra("subject", "住院号:");
                }
                startActivity(intentTotestlist);

            }
        });

    }

    /**
     * Works like showReportList but for test rows, opening TestDetialsActivity with the row's item
     * id, type, doctor and report time.
     */
    private void showTestList() {
        testAdapter = new TestListAdapter(R.layout.report_list_item, testList);
        reportListView.setAdapter(testAdapter);
        reportListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View v, int position) {
                TestBeanN mTestBean = testList.get(position);

                Intent intent = new Intent(context,
                        TestDetialsActivity.class);
                intent.putExtra("patientName", patientName);
                intent.putExtra("reportTime", mTestBean.getReportTime());
                // pid is sent unchanged, without the "_int" suffix that loadHospitalCheckout adds,
                // and departmentOrHospitalization is passed on as received.
                intent.putExtra("patientId", pid);
                intent.putExtra("healthyCard", cardNumber);
                intent.putExtra("itemid", mTestBean.getItemId());
                intent.putExtra("type", mTestBean.getCkeckType());
                intent.putExtra("doctorName", mTestBean.getApplyDoctor());
                intent.putExtra("itemname", mTestBean.getItemName());
                intent.putExtra("time", mTestBean.getReportTime());
                intent.putExtra("isDepartmentOrHospitalization", departmentOrHospitalization);
                intent.putExtra("personCode",personCode);
                intent.putExtra("itemname", mTestBean.getItemName());
                intent.putExtra("mSex", sex);
                startActivity(intent);

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.report_query_list;
    }

    //空状态和错误状态共用同一个视图
    private void showEmptyState() {
        listContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 科室门诊-检查(0)   住院检查（0）
     */
    private void loadExamine() {
        // Requests inpatient examination results, and nothing is requested when a required field
        // is null. pid is sent without a suffix, unlike in loadHospitalCheckout.
        if (cardNumber != null && personCode != null && patientId != null && startDate != null && finishDate != null) {
            showLoading();

            buildPostRequest("hebHealthyApp.app.reportFrom.getExamine",
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                    "patientId", pid,
                    "patientHisId", patientId,
                    "cardNum", cardNumber,
                    "idCard", personCode,
                    "beginDate", startDate,
                    "endDate", finishDate,
                    "patientType", "0")
                    .execute(new JsonResponseCallback<BBean<List<CheckBeanN>>>() {
                        @Override
                        public void onSuccess(Response<BBean<List<CheckBeanN>>> result) {
                            hideLoading();
                            List<CheckBeanN> data = result.body().data;
                            // As in loadDepartmentExamine, a non-null empty list still shows the
                            // list container.
                            if (data == null) {
                                showEmptyState();
                                return;
                            }
                            listContainer.setVisibility(View.VISIBLE);
                            checkList.addAll(data);
                            showReportList();
                        }

                        @Override
                        public void onError(Response<BBean<List<CheckBeanN>>> result) {
                            super.onError(result);
                            showEmptyState();
                        }
                    });
        }
    }
}
