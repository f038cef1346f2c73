/*
 * Shows the outpatient report query screen: a lab-test or examination title chosen by the flag
 * extra, the current patient with their first visit card, and a date range that is handed to
 * InspectionResultActivity. init sets the title and calls loadPatientCards, whose network response
 * picks the first returned patient and inflates one of three layouts into the card container: the
 * query form when the patient has cards, otherwise an add-card panel or a no-card panel. Picking
 * another patient (request 0) rebuilds the same layouts from the picker's extras, and an add-card
 * result of 11 (request 1) reloads from the server. Patient identity lives in shared fields that
 * queryReport checks before launching the result screen.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.DatePickerPopup;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportDepartQueryActivity extends BaseActivity {

    /**
     * Host for whichever sub-layout is current; it is cleared with removeAllViews before each
     * inflate, so the findViewById calls that follow only see ids from one inflated layout.
     */
    RelativeLayout cardContainer;

    RoundImageView avatarView;

    TextView titleView;
    TextView patientNameView;
    TextView cardTypeView;
    TextView cardNoView;
    TextView startTimeView;
    TextView endTimeView;

    /**
     * Chosen in initTitle and reapplied after every rebuild, because each inflated sub-layout
     * brings its own title view.
     */
    String reportTitle;
    /**
     * Sex string from the picker extra or the loaded patient; forwarded as mSex to the result
     * screen.
     */
    String sex;
    /**
     * Cached once in init and used by loadPatientCards, while onPatientSelected reads
     * PreferenceUtils.getExtend() afresh.
     */
    ExtendBean extendBean;

    /**
     * Flag 1 selects the lab-test title in initTitle and any other value the examination title;
     * the same value is forwarded as isTestOrInspect.
     */
    public static Intent createIntent(Context context, int flag) {
        Intent intent = new Intent(context, ReportDepartQueryActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Must be bound before loadPatientCards runs, because its callback inflates into this
        // container.
        cardContainer = findViewById(R.id.rl_report_clinic_container);
        // First binding of the title; later rebuilds rebind titleView to R.id.title inside the
        // inflated layout.
        titleView = findViewById(R.id.tv_title);
        extendBean = PreferenceUtils.getExtend();
        initTitle();
        loadPatientCards();
    }

    private void initTitle() {
        // A missing extra defaults to 1, so for example flag 2 and flag 0 both end up with the
        // examination report title.
        flag = getIntent().getIntExtra("flag", 1);
        if (flag == 1) {
            titleView.setText("检验报告(门诊)");
            reportTitle = "检验报告(门诊)";
        } else {
            titleView.setText("检查报告(门诊)");
            reportTitle = "检查报告(门诊)";
        }
    }

    /**
     * Request code 0 routes the picker's result to onPatientSelected.
     */
    void openPatientPicker() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 1);
        startActivityForResult(intent, 0);
    }

    void openAddCard() {
        // Passes the current patient fields, which are null until loadPatientCards or a picker
        // result has filled them; request code 1 is handled only when resultCode is 11.
        startActivityForResult(AddCardActivity.createIntent(context, patientId, personCode, patientName), 1);
    }

    void showStartDatePicker() {
        // Each popup is built fresh with the TextView it targets; queryReport reads the chosen
        // dates back from these views' text.
        DatePickerPopup datePickerPopup = new DatePickerPopup(this, startTimeView);
        datePickerPopup.showPopup(datePickerPopup.createView());
    }

    void showEndDatePicker() {
        DatePickerPopup datePickerPopup = new DatePickerPopup(this, endTimeView);
        datePickerPopup.showPopup(datePickerPopup.createView());
    }

    void queryReport() {
        // Checks run in order and stop at the first failure with a toast: start date, end date,
        // order of the two, then patient identity.
        if(startTimeView.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context,"请选择开始日期");
            return;
        }
        if(endTimeView.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context,"请选择结束日期");
            return;
        }

        // Both texts are yyyy-MM-dd strings; the defaults of 30 days ago and today pass this
        // check.
        if(DateUtils.isStartAfterEnd(startTimeView.getText().toString(),endTimeView.getText().toString())) {
            ToastUtils.showToastSafe(context,"结束日期必须大于开始日期");
            return;
        }

        // A null in any of the four identity fields stops the query; they are only filled by
        // loadPatientCards or onPatientSelected.
        if(personCode==null||hisId==null||patientName==null||cardNumber==null){
            ToastUtils.showToastSafe(context,"该医院暂不支持无卡查看报告");
            return;
        }

        Intent intent = new Intent(context, InspectionResultActivity.class);
        intent.putExtra("isDepartmentOrHospitalization", 1);
        intent.putExtra("isTestOrInspect", flag);
        // This is the label text, so it carries the ": " suffix added when the card type label was
        // set.
        intent.putExtra("cardTypeStr",cardTypeView.getText().toString());
        intent.putExtra("cardNumberStr",cardNumber);
        intent.putExtra("personCode",personCode);
        intent.putExtra("patientId",hisId);
        intent.putExtra("pid",patientId);
        intent.putExtra("mSex",sex);
        intent.putExtra("patientName",patientName);
        intent.putExtra("startDateStr",startTimeView.getText().toString());
        intent.putExtra("finishDateStr",endTimeView.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as backing out of the picker, leaves the current layout and
        // fields untouched.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                onPatientSelected(data);
                break;
            case 1:
                // Only result code 11 from the add-card screen triggers a reload; any other code
                // is ignored.
                if (resultCode != 11)
                    return;
                onAddCardResult(data);
                break;
            default:
                break;
        }
    }

    private void onAddCardResult(Intent data) {
        // The intent is not read; refetching from the server lets a newly added card show through
        // the cards branch of loadPatientCards.
        loadPatientCards();
    }

    private void onPatientSelected(Intent data) {

        // Clearing first keeps a single sub-layout, so the findViewById calls below bind to the
        // freshly inflated views.
        cardContainer.removeAllViews();
        patientName = data.getStringExtra("patientName");
        cardNumber = data.getStringExtra("cardNumber");
        String cardType = data.getStringExtra("cardType");
        // A missing card type or number counts as no card; for example a present cardType with an
        // empty cardNumber still takes this branch.
        if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(cardNumber)) {
            // isIsAddCard picks the panel with the ll_add_card button that opens AddCardActivity
            // over the plain no-card panel.
            if (PreferenceUtils.getExtend() != null) {
                if (PreferenceUtils.getExtend().isIsAddCard()) {
                    View view = getLayoutInflater().inflate(R.layout.report_clinic_query_addcard,
                            null);
                    cardContainer.addView(view, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAddCard();
                        }
                    });
                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPatientPicker();
                        }
                    });
                } else {
                    View view = getLayoutInflater().inflate(R.layout.report_clinic_query_nocard,
                            null);
                    cardContainer.addView(view, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPatientPicker();
                        }
                    });
                }
                cardTypeView = findViewById(R.id.tv_patient_cardtype);
                cardTypeView.setText("暂无就诊卡");
                patientNameView = findViewById(R.id.tv_patient_name);
                patientNameView.setText(patientName);
            } else {
                View view = getLayoutInflater().inflate(R.layout.report_clinic_query_nocard,
                        null);
                cardContainer.addView(view, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Both no-card layouts supply tv_nocard_tip; the message names the patient whose card
            // was not found.
            TextView nocardTipsView = findViewById(R.id.tv_nocard_tip);
            nocardTipsView.setText("未检测到" + patientName + "的就诊卡，请确认个人信息或到院办理就诊卡后咨询");

        } else {
            View view = getLayoutInflater().inflate(R.layout.report_activity_report_depart_query_v3,
                    null);
            cardContainer.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The default range is the 30 days up to today, in the same yyyy-MM-dd form that
            // queryReport compares.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();

            startTimeView = findViewById(R.id.tv_start_time);
            startTimeView.setText(sdf.format(DateUtils.addDays(today, -30)));// 近30日

            endTimeView = findViewById(R.id.tv_end_time);
            endTimeView.setText(sdf.format(today));

            patientNameView = findViewById(R.id.tv_patient_name);
            patientNameView.setText(patientName);
            cardTypeView = findViewById(R.id.tv_patient_cardtype);
            // The ": " suffix makes the type read as a label in front of the card number.
            cardTypeView.setText(cardType + ": ");
            cardNoView = findViewById(R.id.tv_patient_cardno);
            cardNoView.setText(cardNumber);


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
                    queryReport();
                }
            });
            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPatientPicker();
                }
            });
        }

        // Runs after every branch: the title and the change-patient listener are rebound on
        // whichever layout was just inflated, since the previous views were removed.
        titleView = findViewById(R.id.title);
        titleView.setText(reportTitle);
        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPatientPicker();
            }
        });
        avatarView = findViewById(R.id.iv_patient_avatar);
        // These are assigned after the layout is built and overwrite the values from
        // loadPatientCards; an absent extra leaves the field null, which queryReport then rejects.
        patientId = data.getStringExtra("patientId");
        sex = data.getStringExtra("sex");
        // Reads the same sex extra again, so the avatar gets the value just stored in the field.
        setPatientAvatar(patientName, data.getStringExtra("sex"));
        hisId = data.getStringExtra("hisId");
        personCode = data.getStringExtra("personCode");
    }


    /**
     * Shared patient state written by loadPatientCards and onPatientSelected and read by
     * openAddCard and queryReport; patientId is sent as pid, hisId (from the card's
     * getPatientHisId) as patientId, and personCode holds the identity card number.
     */
    private String patientId;
    private String personCode;
    private String patientName;
    private String cardNumber;
    private String hisId;
    /**
     * Set in initTitle from the launch extra; queryReport forwards it unchanged.
     */
    private int flag;
    private String lastPatientName;
    private List<PatientAndCardBean> patientCards = new ArrayList<>();

    /**
     * Requests the user's patients with hospitalCode from preferences (default "0") plus hasHisId
     * and isDefault set to "true", then builds the screen from the first patient only.
     */
    private void loadPatientCards() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId", "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                "hasHisId", "true", "isDefault", "true")
                .execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> response) {
                        hideLoading();
                        List<PatientAndCardBeanN> patients = response.body().data;
                        // A null or empty list leaves the container and fields as they were; only
                        // the loading indicator is hidden.
                        if (patients != null && !patients.isEmpty()) {
                            PatientAndCardBeanN tmpPatientAndCardBeanN = response.body().data.get(0);
                            patientName = tmpPatientAndCardBeanN.getPatientName();
                            lastPatientName = patientName;
                            personCode = tmpPatientAndCardBeanN.getIdentityCardNo();
                            patientId = tmpPatientAndCardBeanN.getId() + "";
                            cardContainer.removeAllViews();
                            // Only the first card is used; a patient with three cards is shown and
                            // queried with cards.get(0).
                            List<PatientAndCardBeanN.CardsBean> cards = tmpPatientAndCardBeanN.getCards();
                            if (cards != null && !cards.isEmpty()) {


                                View view = getLayoutInflater().inflate(R.layout.report_activity_report_depart_query_v3, null);
                                cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date today = new Date();

                                startTimeView = findViewById(R.id.tv_start_time);
                                startTimeView.setText(sdf.format(DateUtils.addDays(today, -30)));

                                endTimeView = findViewById(R.id.tv_end_time);
                                endTimeView.setText(sdf.format(today));

                                patientNameView = findViewById(R.id.tv_patient_name);
                                patientNameView.setText(patientName);
                                cardTypeView = findViewById(R.id.tv_patient_cardtype);
                                cardTypeView.setText(cards.get(0).getCardTypeName() + ": ");
                                cardNumber = cards.get(0).getCardNum();
                                cardNoView = findViewById(R.id.tv_patient_cardno);
                                cardNoView.setText(cardNumber);

                                // hisId is refreshed only when a card exists; the no-card branch
                                // keeps any earlier value.
                                hisId = cards.get(0).getPatientHisId();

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
                                        queryReport();
                                    }
                                });
                                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openPatientPicker();
                                    }
                                });
                            } else {
                                // With no ExtendBean cached, the plain no-card layout is inflated.
                                if (extendBean != null) {
                                    // Same choice as in onPatientSelected, but made on the
                                    // ExtendBean cached at init.
                                    if (extendBean.isIsAddCard()) {
                                        View view = getLayoutInflater().inflate(R.layout.report_clinic_query_addcard, null);
                                        cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                openAddCard();
                                            }
                                        });
                                    } else {
                                        View view = getLayoutInflater().inflate(R.layout.report_clinic_query_nocard, null);
                                        cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    }
                                    // Both ExtendBean variants show the no-card text in the card
                                    // type slot.
                                    cardTypeView = findViewById(R.id.tv_patient_cardtype);
                                    cardTypeView.setText("暂无就诊卡");
                                    patientNameView = findViewById(R.id.tv_patient_name);
                                    patientNameView.setText(patientName);
                                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openPatientPicker();
                                        }
                                    });
                                } else {
                                    View view = getLayoutInflater().inflate(R.layout.report_clinic_query_nocard, null);
                                    cardContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                }
                                TextView nocardTipsView = findViewById(R.id.tv_nocard_tip);
                                nocardTipsView.setText("未检测到" + patientName + "的就诊卡，请确认个人信息或到院办理就诊卡后咨询");
                            }
                            // Shared tail for the card and no-card branches, rebinding title,
                            // avatar and change-patient on the new layout.
                            titleView = findViewById(R.id.title);
                            titleView.setText(reportTitle);
                            avatarView = findViewById(R.id.iv_patient_avatar);
                            // getIsMale is turned into a string by concatenation so it matches the
                            // String sex extra from the picker path.
                            sex = tmpPatientAndCardBeanN.getIsMale() + "";
                            setPatientAvatar(patientName, sex);
                            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openPatientPicker();
                                }
                            });

                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.report_clinic_query_container;
    }
}
