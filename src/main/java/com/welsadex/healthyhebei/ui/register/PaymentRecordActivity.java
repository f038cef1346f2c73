/*
 * Lets the user pick a patient's card and a date range, then opens the payment record list for
 * that range. On start, loadPatientCards fetches the default patient for the hospital code stored
 * in preferences and inflates one of three child layouts into listContainer: a card view with date
 * pickers and a query button, an add-card prompt, or a no-card notice. Choosing another patient or
 * adding a card comes back through onActivityResult, which rebuilds the same layouts from the
 * returned extras or reloads from the server. queryPayments checks the shared patient, card and
 * date fields before starting PaymentRecordListActivity.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.DatePickerPopup;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费纪录
 */
public class PaymentRecordActivity extends BaseActivity {
    /**
     * View references are looked up again each time a child layout is inflated, because
     * removeAllViews drops the previous child along with the views these fields pointed to.
     */
    TextView patientNameView;
    TextView cardTypeView;
    TextView cardNoView;
    TextView startTimeView;
    TextView endTimeView;
    /**
     * Dates that were shown when the user left to change patient; onActivityResult restores them
     * instead of the default range, so a chosen range survives a patient switch.
     */
    String selectedStartDate;
    String selectedEndDate;
    RelativeLayout listContainer;
    /**
     * Current patient and card state, set from the server reply or from the change-patient result
     * and read by queryPayments; hisId and cardNumber must both be non-null before a query can
     * start.
     */
    private String patientName;
    private String patientId;
    private String cardNumber;
    private String hisId;
    private List<PatientAndCardBean> patientList = new ArrayList<>();
    private boolean cardAdded = false;
    private boolean paused = false;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("缴费查询");
        listContainer = findViewById(R.id.manifest_payment_record_list_container);
        loadPatientCards();
    }

    @Override
    public int getLayoutId() {
        return R.layout.manifest_payment_record_list_container;
    }

    /**
     * Opens the add-card screen for the current patient with request code 0; onActivityResult
     * reloads the cards only when that screen returns result code 11 with data.
     */
    void openAddCard() {
        Intent intent = AddCardActivity.createIntent(context, patientId, null, patientName);
        startActivityForResult(intent, 0);
    }

    /**
     * Saves the shown dates before leaving, guarded because the date views stay null until a card
     * layout has been shown, then opens the patient chooser with mark 4 and request code 1.
     */
    void changePatient() {
        if (startTimeView != null && endTimeView != null) {
            selectedStartDate = startTimeView.getText().toString();
            selectedEndDate = endTimeView.getText().toString();
        }
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 4);
        startActivityForResult(intent, 1);
    }

    /**
     * Posts a request for the user's default patient with cards, using the saved hospital code or
     * "0" when none is stored, then rebuilds listContainer from the reply. Only onSuccess is
     * handled here, and the loading indicator is hidden there.
     */
    private void loadPatientCards() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId",
                "hospitalCode", PreferenceUtils.readString(BaseApp.appContext, "hospitalCode", "0"),
                "hasHisId", "true",
                "isDefault", "true")
                .execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {

                    @Override
                    public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> result) {
                        hideLoading();
                        // Only the first returned patient is used, since the request asks for the
                        // default one.
                        PatientAndCardBeanN item = result.body().data.get(0);
                        // Clearing first leaves a single child in the container, so the
                        // findViewById calls below resolve to the newly inflated views and not to
                        // ones left from an earlier load.
                        listContainer.removeAllViews();
                        patientName = item.getPatientName();
                        patientId = item.getId() + "";
                        List<PatientAndCardBeanN.CardsBean> cards = item.getCards();
                        if (!cards.isEmpty()) {
                            View v = getLayoutInflater().inflate(R.layout.manifest_payment_record_list, null);
                            listContainer.addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            //当前在用就诊卡
                            cardNumber = cards.get(0).getCardNum();
                            // The first card is treated as the one in use; its his id and number
                            // are the two values queryPayments requires.
                            hisId = cards.get(0).getPatientHisId();
                            cardTypeView = findViewById(R.id.tv_patient_cardtype);
                            cardNoView = findViewById(R.id.tv_patient_cardno);
                            cardTypeView.setText(cards.get(0).getCardTypeName() + ": ");
                            cardNoView.setText(cardNumber);
                            // The default range covers the 30 days up to now, with both ends
                            // formatted as yyyy-MM-dd, the form the list screen later rewrites
                            // with slashes.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            //前30天
                            startTimeView = (TextView) findViewById(R.id.tv_start_time);
                            startTimeView.setText(simpleDateFormat.format(DateUtils.addDays(date, -30)));
                            endTimeView = findViewById(R.id.tv_end_time);
                            endTimeView.setText(simpleDateFormat.format(date));//现在的时间
                            // Each date row opens a picker that writes into its own text view, and
                            // queryPayments reads the range back from those views.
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
                                    queryPayments();
                                }
                            });
                            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changePatient();
                                }
                            });
                        } else {
                            View v;
                            // With no card, the preference extension decides whether an add-card
                            // button is offered; if getExtend returns null or adding is off, only
                            // the no-card notice appears. Both layouts keep the change-patient
                            // icon.
                            if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()) {
                                v = getLayoutInflater().inflate(R.layout.manifest_payment_record_list_add, null);
                                listContainer.addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                setTitleText("缴费查询");
                                findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openAddCard();
                                    }
                                });
                                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changePatient();
                                    }
                                });
                            } else {
                                v = getLayoutInflater().inflate(R.layout.manifest_payment_record_list_nocard, null);
                                listContainer.addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                setTitleText("缴费查询");
                                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changePatient();
                                    }
                                });
                            }

                            ((TextView) findViewById(R.id.tv_time)).setText("未检测到" + patientName + "的就诊卡，请确认个人信息或到院办理就诊卡后咨询");
                            // Both no-card layouts carry these ids; the card type and number
                            // fields get placeholder text, and the tv_time message above names the
                            // patient.
                            cardTypeView = findViewById(R.id.tv_patient_cardtype);
                            cardNoView = findViewById(R.id.tv_patient_cardno);
                            cardTypeView.setText("就诊卡号:  ");
                            cardNoView.setText("暂无");
                        }
                        // Name and avatar are set in every branch; the gender value from the reply
                        // is passed on as a string.
                        patientNameView = findViewById(R.id.tv_patient_name);
                        patientNameView.setText(patientName);
                        setPatientAvatarByCode(patientName, item.getIsMale() + "");
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * A new picker is built on each tap and bound to the current startTimeView, so it always
     * writes into whichever layout was inflated last.
     */
    void showStartDatePicker() {
        DatePickerPopup datePop = new DatePickerPopup(PaymentRecordActivity.this, startTimeView);
        View v = datePop.createView();
        datePop.showPopup(v);
    }

    void showEndDatePicker() {
        DatePickerPopup datePop = new DatePickerPopup(PaymentRecordActivity.this, endTimeView);
        View v = datePop.createView();
        datePop.showPopup(v);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a patient must be loaded,
     * both his id and card number must be set, and each date must be neither empty nor its
     * placeholder prompt. compareDate must also return false for the pair. Only then is the list
     * screen opened and an analytics event logged.
     */
    void queryPayments() {

        if (patientName == null) {
            ToastUtils.showToastSafe(context, "暂无就诊人");
            return;
        }

        if (hisId == null || cardNumber == null) {
            ToastUtils.showToastSafe(context, "该医院不支持无卡号查询缴费记录");
            return;
        }
        //开始时间
        if (startTimeView.getText().toString().trim().isEmpty() || "请选择开始日期".equals(startTimeView.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "请选择开始日期");
            return;
        }
        //结束时间
        if (endTimeView.getText().toString().trim().isEmpty() || "请选择结束日期".equals(endTimeView.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "请选择结束日期");
            return;
        }
        // A true result from compareDate blocks the query and shows the end-after-start message.
        if (DateUtils.compareDate(startTimeView.getText().toString().trim(), endTimeView.getText().toString().trim())) {
            ToastUtils.showToastSafe(context, "结束日期应大于开始日期");
        } else {
            // PaymentRecordListActivity reads the extras under these keys; cardType carries the
            // label text with its trailing colon and space.
            Intent intent = new Intent(context, PaymentRecordListActivity.class);
            intent.putExtra("patientName", patientName);
            intent.putExtra("patientId", patientId);
            intent.putExtra("cardNumber", cardNumber);
            intent.putExtra("cardType", cardTypeView.getText().toString());
            intent.putExtra("hisId", hisId);
            intent.putExtra("startdate", startTimeView.getText().toString().trim());
            intent.putExtra("finishdate", endTimeView.getText().toString().trim());
            startActivity(intent);

            // The his_jfjl event is tagged with the hospital code, which falls back to "0" as in
            // the requests.
            Map<String, String> map = new HashMap<>();
            map.put("hoscode", PreferenceUtils.readString(BaseApp.appContext, "hospitalCode", "0"));
            MobclickAgent.onEvent(this, "his_jfjl", map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 20:
                        patientName = data.getStringExtra("patientName");
                        String cardType = data.getStringExtra("cardType");
                        // A missing card type falls back to the generic visit-card label.
                        if (cardType == null) {
                            cardType = "就诊卡号";
                        }
                        cardNumber = data.getStringExtra("cardNumber");
                        listContainer.removeAllViews();
                        // A non-null card number selects the card layout; a null one leads to the
                        // same add-card or no-card choice as the server path.
                        if (cardNumber != null) {
                            View v = getLayoutInflater().inflate(R.layout.manifest_payment_record_list, null);
                            listContainer.addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            //当前在用就诊卡
                            cardTypeView = (TextView) findViewById(R.id.tv_patient_cardtype);
                            cardTypeView.setText(cardType + ": ");
                            cardNoView = (TextView) findViewById(R.id.tv_patient_cardno);
                            cardNoView.setText(cardNumber);
                            startTimeView = (TextView) findViewById(R.id.tv_start_time);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            // Dates saved by changePatient take priority, and empty ones fall back
                            // to the 30-day default.
                            if (!TextUtils.isEmpty(selectedStartDate)) {
                                startTimeView.setText(selectedStartDate);
                            } else {
                                startTimeView.setText(simpleDateFormat.format(DateUtils.addDays(date, -30)));
                            }
                            endTimeView = (TextView) findViewById(R.id.tv_end_time);
                            if (!TextUtils.isEmpty(selectedEndDate)) {
                                endTimeView.setText(selectedEndDate);
                            } else {
                                endTimeView.setText(simpleDateFormat.format(date));//现在的时间
                            }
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
                                    queryPayments();
                                }
                            });
                            findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changePatient();
                                }
                            });
                        } else {
                            View v;
                            if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()) {
                                v = getLayoutInflater().inflate(R.layout.manifest_payment_record_list_add, null);
                                listContainer.addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                setTitleText("缴费查询");
                                findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openAddCard();
                                    }
                                });
                                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changePatient();
                                    }
                                });
                            } else {
                                v = getLayoutInflater().inflate(R.layout.manifest_payment_record_list_nocard, null);
                                listContainer.addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                setTitleText("缴费查询");
                                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changePatient();
                                    }
                                });
                            }

                            ((TextView) findViewById(R.id.tv_time)).setText("未检测到" + patientName + "的就诊卡，请确认个人信息或到院办理就诊卡后咨询");
                            cardTypeView = findViewById(R.id.tv_patient_cardtype);
                            cardNoView = findViewById(R.id.tv_patient_cardno);
                            cardTypeView.setText("就诊卡号:  ");
                            cardNoView.setText("暂无");
                        }
                        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
                        patientNameView.setText(patientName);
                        // patientId and hisId are copied straight from the extras and may be null;
                        // with a null hisId, queryPayments refuses to run.
                        patientId = data.getStringExtra("patientId");
                        String sex = data.getStringExtra("sex");
                        setPatientAvatarByCode(patientName, sex);
                        hisId = data.getStringExtra("hisId");
                        break;
                }
                break;
            case 0:
                switch (resultCode) {
                    case 11:
                        cardAdded = true;
                        // Reloading replaces the container's content with the patient's current
                        // cards from the server.
                        loadPatientCards();
                        break;
                }
        }
    }

}
