/*
 * Shows a patient's hospital stay record, lets the user pick a date range and opens the history
 * list for that range. loadHistoryList asks the server for the default patient's hospital stay
 * records. It then inflates the list layout into the container and binds the first card and that
 * card's first hospital stay entry. The view fields are set only after that first success, so the
 * click handlers and handlePatientResult depend on it having run. Choosing another patient
 * (request 2) refills the fields from the returned Intent, while adding a hospital number (request
 * 1) reloads everything.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.DatePickerPopup;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史清单页
 */
public class InHospitalHistoryListActivity extends BaseActivity {

    /**
     * Sent under the "patientId" key by queryHistory; while null the query is refused.
     */
    private String patientHisId;
    private List<HosPatientCardBean> patientList = new ArrayList<>();
    private String patientName;
    /**
     * Name from the server load, kept apart from patientName, which handlePatientResult
     * overwrites.
     */
    private String patientNameCopy;
    /**
     * Card id as a string; openAddHospitalNumber refuses to start while it is null.
     */
    private String patientId;
    private String sex;
    /**
     * Only containerLayout is found in init; the other views are looked up in the success callback
     * after inflation.
     */
    RelativeLayout containerLayout;
    TextView patientNameView;
    TextView serialNoView;
    TextView hospitalNoView;
    TextView endTimeView;
    TextView startTimeView;
    TextView noCardTipView;
    LinearLayout dateContainer;
    /**
     * Hospital number and stay serial number, both forwarded to the history screen; null means the
     * patient has none.
     */
    private String hospitalizedNum;
    private String hospitalizedSerialNum;

    @Override
    public int getLayoutId() {
        // Outer layout holding the container that loadHistoryList fills with the list view.
        return R.layout.manifest_history_list_container;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("历史清单");
        containerLayout = findViewById(R.id.manifest_history_list_container);

        // The whole list view and all click handlers are built only once this request succeeds.
        loadHistoryList();

    }

    private void loadHistoryList() {
        showLoading();
        // Asks for the default patient, with filterLevel "0" and the saved hospital code, which
        // falls back to "0" when none is stored.
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selHospitalizedRecordByUserId",
                "isDefault", "true",
                "filterLevel", "0",
                "hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                .execute(new JsonResponseCallback<BBean<List<HosPatientCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<HosPatientCardBeanN>>> result) {
                        hideLoading();
                        // Only the first card in the response is shown.
                        HosPatientCardBeanN card = result.body().data.get(0);

                        // Clearing first makes a reload after adding a hospital number replace the
                        // inflated view instead of stacking a second copy.
                        containerLayout.removeAllViews();

                        View historyManifestView = getLayoutInflater().inflate(R.layout.manifest_history_list, null);
                        containerLayout.addView(historyManifestView, new RelativeLayout.LayoutParams(RelativeLayout
                                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        dateContainer = historyManifestView.findViewById(R.id.ll_date_container);
                        // These lookups go through the activity, not historyManifestView, and find
                        // the views because the inflated layout was just added to the activity's
                        // hierarchy.
                        noCardTipView = (TextView) findViewById(R.id.tv_nocard_tip);
                        startTimeView = (TextView) findViewById(R.id.tv_start_time);
                        endTimeView = (TextView) findViewById(R.id.tv_end_time);
                        // The default range is a 30-day window ending today, with both ends in
                        // yyyy-MM-dd format, the form queryHistory later reads back.
                        endTimeView.setText(simpleDateFormat.format(date));
                        startTimeView.setText(simpleDateFormat.format(DateUtils.addDays(date, -30)));
                        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
                        serialNoView = (TextView) findViewById(R.id.tv_hospital_serial_no);
                        hospitalNoView = (TextView) findViewById(R.id.tv_hospital_no);

                        findViewById(R.id.rl_starttime).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showStartDatePicker();
                            }
                        });

                        findViewById(R.id.rl_endtime).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showEndDatePicker();
                            }
                        });

                        findViewById(R.id.tv_go_query).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                queryHistory();
                            }
                        });
                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openChoosePatient();
                            }
                        });

                        patientName = card.getPatientName();
                        patientNameCopy = patientName;
                        patientNameView.setText(patientName);
                        // Concatenation turns the card's value into a String, the same type as the
                        // "sex" extra read in handlePatientResult.
                        sex = card.getIsMale() + "";
                        setPatientAvatarByCode(patientName, sex);

                            patientId = "" + card.getId();
                            patientNameView.setText(patientName);
                            //住院序号和住院号:取第一个
                            List<HosPatientCardBeanN.HospitalizedInfoVOListBean> hospitalizedInfoVOList
                                    = card.getHospitalizedInfoVOList();
                            // With no hospital stay entry, showNoCardTip hides the query button
                            // and date row. Otherwise only the first entry's numbers and his id
                            // are used.
                            if (hospitalizedInfoVOList == null || hospitalizedInfoVOList.isEmpty()) {

                                showNoCardTip();

                            } else {
                                hospitalizedSerialNum = hospitalizedInfoVOList.get(0).getHospitalizedSerialNum();
                                serialNoView.setText(hospitalizedSerialNum);
                                hospitalizedNum = hospitalizedInfoVOList.get(0).getHospitalizedNum();
                                hospitalNoView.setText(hospitalizedNum);
                                // 取patient_his_id
                                patientHisId = hospitalizedInfoVOList.get(0).getPatientHisId();
                                // The date row appears only when a hospital stay entry exists, and
                                // the tip is hidden.
                                dateContainer.setVisibility(View.VISIBLE);
                                noCardTipView.setVisibility(View.GONE);
                            }

                    }
                });
    }

    void openChoosePatient() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 6);
        // Request code 2 sends the chosen patient to handlePatientResult; mark 6 is passed on
        // unchanged.
        startActivityForResult(intent, 2);
    }

    void openAddHospitalNumber() {
        if (patientId == null) {
            ToastUtils.showToastSafe(context, "参数错误");
            return;
        }
        // Request code 1 makes onActivityResult reload the list on return, so a newly added number
        // is shown.
        startActivityForResult(AddHosNumberActivity.createIntent(context, 1, patientId, patientName), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that carries no Intent is ignored, so neither a reload nor a rebind happens.
        if (data == null) return;

        switch (requestCode) {
            //添加
            case 1:
                loadHistoryList();
                break;
            case 2:
                handlePatientResult(data);
                break;
            default:
                break;
        }
    }

    private void handlePatientResult(Intent data) {
        // Each field is overwritten from the extras, and a missing extra sets it to null instead
        // of keeping the old value.
        patientName = data.getStringExtra("patientName");
        sex = data.getStringExtra("sex");
        patientNameView.setText(patientName);

        if (patientName != null && patientNameCopy != null && !patientNameCopy.equals(patientName)) {

        }

        patientId = data.getStringExtra("patientId");
        setPatientAvatarByCode(patientName, sex);
        patientHisId = data.getStringExtra("hisId");
        hospitalizedSerialNum = data.getStringExtra("MedicalRecords");

        // A null serial number shows the placeholder text instead of an empty field.
        if (hospitalizedSerialNum == null) {
            serialNoView.setText("暂无");
        } else {
            serialNoView.setText(hospitalizedSerialNum);
        }

        hospitalizedNum = data.getStringExtra("liveNumber");
        // Without a hospital number the date row is hidden and the tip names the chosen patient.
        if (hospitalizedNum == null) {
            hospitalNoView.setText("暂无");
            dateContainer.setVisibility(View.GONE);
            noCardTipView.setVisibility(View.VISIBLE);
            noCardTipView.setText("未检测到" + patientName + "的住院号，请确认个人信息或到院办理住院后进行查询");
        } else {
            dateContainer.setVisibility(View.VISIBLE);
            noCardTipView.setVisibility(View.GONE);
            hospitalNoView.setText(hospitalizedNum);
        }

        // If either number is missing, showNoCardTip overrides the views set above, including the
        // date row. Only with both present is the add-number row hidden and the query button shown
        // again.
        if (hospitalizedSerialNum == null || hospitalizedNum == null) {

            showNoCardTip();

        } else {
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
            findViewById(R.id.tv_go_query).setVisibility(View.VISIBLE);
        }
    }


    void queryHistory() {
        // The checks run in order; the first failure shows a toast and stops before any
        // navigation.
        if (patientName == null) {
            ToastUtils.showToastSafe(context, "暂无就诊人");
            return;
        }

        if (patientHisId == null) {
            ToastUtils.showToastSafe(context, getResources().getString(R.string.no_hospital_card_notice_history_list));
            return;
        }

        if (startTimeView.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请选择开始日期");
            return;
        }

        if (endTimeView.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请选择结束日期");
            return;
        }
        // The range is checked on the displayed text of both fields, the same strings later sent
        // as extras.
        if (DateUtils.isDateRangeInvalid(startTimeView.getText().toString(), endTimeView.getText().toString())) {
            ToastUtils.showToastSafe(context, "结束日期应大于开始日期");
            return;
        }

        Intent intent = new Intent(context, HistoryListActivity.class);
        intent.putExtra("patientNameStr", patientName);
        // The his id, not the card id in patientId, goes under this key.
        intent.putExtra("patientId", patientHisId);

        // Trimmed text is sent, while the checks above tested the untrimmed text for emptiness.
        intent.putExtra("BeginDate", startTimeView.getText().toString().trim());
        intent.putExtra("EndDate", endTimeView.getText().toString().trim());
        intent.putExtra("medicalRecords", hospitalizedSerialNum);
        intent.putExtra("liveNumber", hospitalizedNum);
        intent.putExtra("patientSex", sex);
        startActivity(intent);
        //统计---自助清单----查询历史清单
        Map<String, String> map = new HashMap<>();
        // The analytics event is recorded after navigation, tagged with the saved hospital code.
        map.put("hoscode", PreferenceUtils.getString(BaseApp.appContext, "hospitalCode",
                "0"));
        MobclickAgent.onEvent(InHospitalHistoryListActivity.this, "his_zylsqd", map);
    }

    void showStartDatePicker() {
        // The popup is given the start field itself, and queryHistory reads the chosen range back
        // from these TextViews.
        DatePickerPopup datePickerPopup = new DatePickerPopup(this, startTimeView);
        datePickerPopup.showPopup(datePickerPopup.createView());
    }

    void showEndDatePicker() {
        // Same as the start picker, but bound to the end field.
        DatePickerPopup datePickerPopup = new DatePickerPopup(this, endTimeView);
        datePickerPopup.showPopup(datePickerPopup.createView());
    }

    private void showNoCardTip() {
        hospitalNoView.setText("暂无");
        serialNoView.setText("暂无");
        findViewById(R.id.tv_go_query).setVisibility(View.GONE);
        // The add-hospital-number row is offered only when the stored extend settings exist and
        // their flag allows it. Otherwise the user has no way to add a number from this screen.
        if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddHospitalizedOnlyNum()) {
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddHospitalNumber();
                }
            });
        } else {
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
        }
        // The date row is hidden in both branches, so no range can be picked until a hospital
        // number exists.
        dateContainer.setVisibility(View.GONE);
        noCardTipView.setVisibility(View.VISIBLE);
        noCardTipView.setText("未检测到" + patientName + "的住院号，请确认个人信息或到院办理住院后进行查询");
    }
}
