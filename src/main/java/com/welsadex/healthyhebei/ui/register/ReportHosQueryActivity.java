/*
 * Runs the inpatient report search screen for one patient. On start it posts a request for the
 * user's default patient card and fills a container with either a query form or a "no
 * hospitalization number" panel. The form shows the patient's name and hospitalization serial and
 * number, and a date range that defaults to the 30 days ending today. The patient can be swapped
 * through a chooser opened with request code 0, whose returned extras replace the patient fields
 * and rebuild the container. Request code 1 returns from adding a hospitalization number and
 * reloads the card from the server. The query step checks the dates and the required identifiers,
 * then passes everything to the result screen as extras.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBeanN;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.DatePickerPopup;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportHosQueryActivity extends BaseActivity {

    TextView patientNameView;
    TextView hospitalNoView;
    TextView serialNoView;
    RelativeLayout containerLayout;
    TextView startTimeView;
    TextView endTimeView;
    TextView titleView;
    String title;
    /**
     * Read from the "flag" extra with default 1 and forwarded unchanged as the "isTestOrInspect"
     * extra of the query.
     */
    private int flag;

    private List<PatientBean> patientList = new ArrayList<>();
    private List<HosPatientCardBeanN.HospitalizedInfoVOListBean> hospitalizedList = new ArrayList<>();;
    private String patientName;
    private String personCode;
    /**
     * Name of the patient from the last server load, set only in loadRecords; the chooser result
     * compares against it.
     */
    private String lastPatientName;

    RoundImageView avatarView;
    String sex;

    private String telephone;
    private String recordNo;
    /**
     * Card id as text, sent as "pid" to the result screen; addHospitalNumber refuses to start
     * while it is null.
     */
    private String patientId;
    /**
     * Hospital-side patient id, taken from the first hospitalization entry or from the chooser's
     * "hisId" extra, and sent under the "patientId" key.
     */
    private String hisId;
    private String hospitalNumber;
    private String serialNumber;

    /**
     * Read once in init; showNoCardLayout treats null the same as a disabled add-number option and
     * shows the plain panel.
     */
    ExtendBean extendConfig;

    /**
     * The flag travels as an intent extra so init can read it back; callers that omit it get 1.
     */
    public static Intent createIntent(Context context, int flag){
        Intent intent = new Intent(context, ReportHosQueryActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_hospital_query_container;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Loaded before any request so showNoCardLayout can use it when the server response
        // arrives.
        extendConfig = PreferenceUtils.getExtend();

        containerLayout = (RelativeLayout) findViewById(R.id.rl_report_clinic_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        flag = getIntent().getIntExtra("flag", 1);
        if (flag == 1){
            titleView.setText("报告查询(住院)");
            title = "报告查询(住院)";
        }else{
            titleView.setText("报告查询(住院)");
            title = "报告查询(住院)";
        }

        // The container stays as inflated from the base layout until the asynchronous response
        // fills it.
        loadRecords();
    }

    private void loadRecords() {
        // Posts isDefault=true and filterLevel=0 with the stored hospital code (default "0"); the
        // response is a list of cards of which only the first is used.
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selHospitalizedRecordByUserId",
                "isDefault", "true",
                "filterLevel", "0",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0")).execute(new JsonResponseCallback<BBean<List<HosPatientCardBeanN>>>(){

            @Override
            public void onSuccess(Response<BBean<List<HosPatientCardBeanN>>> response) {
                // An empty data list leaves the screen unchanged: no form, no panel, and no title
                // update.
                if (!response.body().data.isEmpty()){
                    HosPatientCardBeanN patientCardBean = response.body().data.get(0);
                    // Old children are removed first, so a reload after adding a number replaces
                    // the form instead of stacking a second layout on top.
                    containerLayout.removeAllViews();

                    patientName = patientCardBean.getPatientName();
                    lastPatientName = patientName;
                    // String concatenation turns the id and the isMale value into text, because
                    // both later travel as string extras.
                    patientId = "" + patientCardBean.getId();
                    telephone = patientCardBean.getTelphone();
                    personCode = patientCardBean.getIdentityCardNo();
                    sex = "" + patientCardBean.getIsMale();

                    // Clearing before addAll makes the list hold only the entries from this
                    // response, not those of earlier loads.
                    hospitalizedList.clear();
                    hospitalizedList.addAll(patientCardBean.getHospitalizedInfoVOList());

                    if (hospitalizedList != null && !hospitalizedList.isEmpty()){
                        View innerLayout = getLayoutInflater().inflate(R.layout.report_hospital_query_info, null);
                        containerLayout.addView(innerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                        // The start date is today minus 30 days and the end date is today, both in
                        // yyyy-MM-dd form, which is the format queryReport sends.
                        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
                        Date date=new Date();
                        // These lookups only succeed after addView, because the views live in the
                        // freshly inflated layout rather than in the base layout.
                        avatarView = (RoundImageView) findViewById(R.id.iv_patient_avatar);
                        setPatientAvatarByCode(patientName, sex);

                        serialNoView = (TextView) findViewById(R.id.tv_hospital_serial_no);
                        hospitalNoView = (TextView) findViewById(R.id.tv_hospital_no);
                        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
                        patientNameView.setText(patientName);

                        startTimeView = (TextView) findViewById(R.id.tv_start_time);
                        startTimeView.setText(dateFormat.format(DateUtils.addDays(date, -30)));
                        endTimeView = (TextView) findViewById(R.id.tv_end_time);
                        endTimeView.setText(dateFormat.format(date));

                        // Only the first hospitalization entry feeds the serial, number, record
                        // number and hisId; the other entries are never shown.
                        serialNumber = hospitalizedList.get(0).getHospitalizedSerialNum();
                        serialNoView.setText(serialNumber);
                        hospitalNumber = hospitalizedList.get(0).getHospitalizedNum();
                        hospitalNoView.setText(hospitalNumber);

                        findViewById(R.id.rl_starttime).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showStartDatePicker();
                            }
                        });

                        findViewById(R.id.rl_endtime).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEndDatePicker();
                            }
                        });

                        findViewById(R.id.tv_go_query).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                queryReport();
                            }
                        });

                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPatientChooser();
                            }
                        });

                        // Set after the listeners, but the query button only reads hisId when
                        // clicked, so its value is in place by then.
                        recordNo = hospitalizedList.get(0).getHospitalizedRecordNo();
                        hisId = hospitalizedList.get(0).getPatientHisId();

                    }else{
                        showNoCardLayout();
                    }
                    // Runs for both the form and the no-number panel, so the screen title is set
                    // whichever layout was inflated.
                    titleView = (TextView) findViewById(R.id.title);
                    titleView.setText(title);
                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPatientChooser();
                        }
                    });
                }

            }
        });
    }

    /**
     * Request code 0 routes the chooser's answer to the first case in onActivityResult; "mark" 5
     * is passed to the chooser as an extra.
     */
    void openPatientChooser(){
        Intent chooser = new Intent(context, ChooseToVisitPeopleActivity.class);
        chooser.putExtra("mark", 5);
        startActivityForResult(chooser, 0);
    }

    /**
     * Request code 1 makes onActivityResult reload the card, so a number added on the next screen
     * shows up here.
     */
    void addHospitalNumber(){
        if (patientId == null){
            ToastUtils.showToastSafe(context, "参数错误");
            return;
        }

        startActivityForResult(AddHosNumberActivity.createIntent(context, 1, patientId, patientName), 1);
    }

    /**
     * The popup is given the start-date view; queryReport later reads the text of that view, so
     * what the view holds is what gets queried.
     */
    void showStartDatePicker(){
        DatePickerPopup popup = new DatePickerPopup(ReportHosQueryActivity.this, startTimeView);
        popup.showPopup(popup.createView());
    }

    void showEndDatePicker(){
        DatePickerPopup popup = new DatePickerPopup(ReportHosQueryActivity.this, endTimeView);
        popup.showPopup(popup.createView());
    }

    /**
     * The checks run in order: empty start, empty end, end before start, then missing identifiers.
     * The first check that fails shows its toast and stops the query.
     */
    void queryReport(){
        if (startTimeView.getText().toString().isEmpty()){
            ToastUtils.showToastSafe(context , "请选择开始日期");
            return;
        }

        if (endTimeView.getText().toString().isEmpty()){
            ToastUtils.showToastSafe(context , "请选择结束日期");
            return;
        }

        // The dates are compared as the yyyy-MM-dd strings shown in the views, not as Date
        // objects.
        if (DateUtils.isEndBeforeStart(startTimeView.getText().toString(), endTimeView.getText().toString())){
            ToastUtils.showToastSafe(context , "结束日期必须大于开始日期");
            return;
        }

        // Only these four fields are checked here; serialNumber and patientId are passed on as
        // they are.
        if (personCode == null || hisId == null || patientName == null || hospitalNumber == null){
            ToastUtils.showToastSafe(context, "该医院暂不支持无卡查看报告");
            return;
        }

        // The hospital number is sent under both "hosNumber" and "cardNumberStr". hisId goes out
        // as "patientId", while the card id goes as "pid".
        Intent intent = new Intent(context, InspectionResultActivity.class);
        intent.putExtra("isDepartmentOrHospitalization", 2);
        intent.putExtra("isTestOrInspect", flag);
        intent.putExtra("hosNumber", hospitalNumber);
        intent.putExtra("hosSerialNumber", serialNumber);
        intent.putExtra("cardNumberStr", hospitalNumber);
        intent.putExtra("pid", patientId);
        intent.putExtra("personCode", personCode);
        intent.putExtra("patientId", hisId);
        intent.putExtra("mSex", sex);
        intent.putExtra("patientName", patientName);
        intent.putExtra("startDateStr", startTimeView.getText().toString());
        intent.putExtra("finishDateStr", endTimeView.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data being null is the only early exit here; resultCode is not checked, so any returned
        // intent is applied.
        if (data == null) return;
        switch (requestCode){
            case 0:
                // Every patient field is overwritten from the chooser's extras, so a missing extra
                // leaves that field null rather than keeping the old value.
                hisId = data.getStringExtra("hisId");
                patientId = data.getStringExtra("patientId");
                patientName = data.getStringExtra("patientName");
                sex = data.getStringExtra("sex");
                if (patientName != null && lastPatientName != null){
                    if (lastPatientName.equals(patientName)){
                    }
                }
                personCode = data.getStringExtra("personCode");
                // The chooser's "MedicalRecords" extra becomes the serial number and "liveNumber"
                // becomes the hospital number.
                serialNumber = data.getStringExtra("MedicalRecords");
                hospitalNumber = data.getStringExtra("liveNumber");
                // Cleared before either branch, because showNoCardLayout only adds its layout and
                // does not remove anything.
                containerLayout.removeAllViews();

                // If either number is missing, the no-number panel is shown with the newly chosen
                // patient's name and gender.
                if (serialNumber == null || hospitalNumber == null){
                    showNoCardLayout();
                    return;
                }

                View innerLayout = getLayoutInflater().inflate(R.layout.report_hospital_query_info, null);
                containerLayout.addView(innerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPatientChooser();
                    }
                });
                setPatientAvatarByCode(patientName, sex);

                serialNoView = (TextView) findViewById(R.id.tv_hospital_serial_no);
                hospitalNoView = (TextView) findViewById(R.id.tv_hospital_no);
                patientNameView = (TextView) findViewById(R.id.tv_patient_name);
                patientNameView.setText(patientName);

                // Choosing a patient resets the range to the last 30 days, discarding any dates
                // picked earlier.
                SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
                Date date=new Date();
                startTimeView = (TextView) findViewById(R.id.tv_start_time);
                startTimeView.setText(dateFormat.format(DateUtils.addDays(date, -30)));
                endTimeView = (TextView) findViewById(R.id.tv_end_time);
                endTimeView.setText(dateFormat.format(date));

                serialNoView.setText(serialNumber);
                hospitalNoView.setText(hospitalNumber);

                findViewById(R.id.rl_starttime).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showStartDatePicker();
                    }
                });

                findViewById(R.id.rl_endtime).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEndDatePicker();
                    }
                });

                findViewById(R.id.tv_go_query).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryReport();
                    }
                });

                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPatientChooser();
                    }
                });

                break;

            case 1:
                // Reloads the default card from the server instead of reading the added number
                // from the result intent.
                loadRecords();
                break;
        }
    }

    /**
     * Inflates the add-number panel when the extended config enables it, with the add row shown
     * and wired to addHospitalNumber. Otherwise it inflates the plain no-number panel. Either way
     * it then fills in the name, placeholder numbers and a tip that names the patient. Callers
     * must clear the container first.
     */
    private void showNoCardLayout() {
        if(extendConfig != null && extendConfig.isIsAddHospitalizedOnlyNum()){
            View innerLayout = getLayoutInflater().inflate(R.layout.report_hospital_query_addnumber, null);
            containerLayout.addView(innerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setPatientAvatarByCode(patientName, sex);

            // Both the add row and its divider are made visible explicitly, so the add option
            // appears only in this branch.
            findViewById(R.id.ll_add_card).setVisibility(View.VISIBLE);
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addHospitalNumber();
                }
            });
            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPatientChooser();
                }
            });

        }else {
            View innerLayout = getLayoutInflater().inflate(R.layout.report_hospital_query_nonumber, null);       //住院报告查询，没有就诊信息
            containerLayout.addView(innerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPatientChooser();
                }
            });
            setPatientAvatarByCode(patientName, sex);

        }
        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPatientChooser();
            }
        });

        // These ids are looked up in whichever panel was just inflated. The number fields get the
        // placeholder text instead of real values.
        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
        patientNameView.setText(patientName);
        serialNoView = (TextView) findViewById(R.id.tv_hospital_serial_no);
        hospitalNoView = (TextView) findViewById(R.id.tv_hospital_no);
        serialNoView.setText("暂无");
        hospitalNoView.setText("暂无");

        ((TextView)findViewById(R.id.tv_nocard_tip)).setText("未检测到"+patientName+"的住院号，请确认个人信息或到院办理住院后进行查询");
    }
}
