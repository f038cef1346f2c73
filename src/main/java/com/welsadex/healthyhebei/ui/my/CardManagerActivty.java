/*
 * Lists either visit cards or inpatient numbers for the stored hospital, depending on
 * medicalCardMode. init reads the hospital from preferences, binds the adapter to the shared rows
 * list and wires the two tabs and the add button. onResume and selectMode both go through load,
 * which sends one POST request for the current mode. Each request's callback flattens the answer
 * into CardRow items and hands them to showRows.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBeanN;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Card management hub, opened from the "My" tab and the hospital functions once a hospital is
 * chosen and the user is logged in. For the stored hospital it lists the visit cards, or in the
 * second tab the inpatient numbers, of all the user's family members, and opens the matching add
 * screen. The list reloads whenever the screen comes back to the front.
 */
public class CardManagerActivty extends BaseActivity {

    private TextView tvMedicalCard;
    private TextView tvInhospitalNumber;
    private TextView tvAdd;
    private TextView tvNoData;

    /**
     * true for the visit-card tab and false for the inpatient tab. The add button, load and both
     * callbacks read it, and the callbacks use it to drop answers meant for the other tab.
     */
    private boolean medicalCardMode = true;
    /**
     * Read once in init and sent as "hospitalCode" with every request.
     */
    private String hospitalCode;
    /**
     * Changed only in place by selectMode and showRows, each followed by notifyDataSetChanged.
     */
    private List<CardRow> rows = new ArrayList<>();
    private BaseListAdapter<CardRow> adapter;

    /**
     * One line of the list: whose card it is, what kind, and its number.
     */
    static class CardRow {
        String patientName;
        String type;
        String number;

        CardRow(String patientName, String type, String number) {
            this.patientName = patientName;
            this.type = type;
            this.number = number;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_manager;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("就诊卡管理");
        hospitalCode = PreferenceUtils.getString2(context, "hospitalCode");
        ((TextView) findViewById(R.id.tv_hospital_name)).setText(PreferenceUtils.getString2(context, "hospitalName"));
        tvMedicalCard = (TextView) findViewById(R.id.tv_medical_card);
        tvInhospitalNumber = (TextView) findViewById(R.id.tv_inhospital_number);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        ListView lvCards = (ListView) findViewById(R.id.lv_cards);

        adapter = new BaseListAdapter<CardRow>(context, rows, R.layout.item_card_manager) {
            @Override
            public void convert(ViewHolder holder, CardRow item, int position) {
                holder.setText(R.id.tv_patient_name, item.patientName);
                holder.setText(R.id.tv_card_type, item.type);
                holder.setText(R.id.tv_card_number, item.number);
            }
        };
        lvCards.setAdapter(adapter);

        tvMedicalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(true);
            }
        });
        tvInhospitalNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(false);
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen for the current tab. Coming back runs onResume, which
                // reloads the list so a new entry shows up.
                startActivity(new Intent(context, medicalCardMode ? CardManAddCardActivity.class : CardManAddHpnrActivity.class));
            }
        });
        // Only marks the initial tab; the first request comes from onResume.
        showMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the front, including the first start and coming back from an
        // add screen.
        load();
    }

    private void selectMode(boolean medicalCard) {
        // Tapping the tab that is already selected sends no request.
        if (medicalCardMode == medicalCard) return;
        medicalCardMode = medicalCard;
        showMode();
        // Empties the list at once, so the old tab's entries do not stay visible under the new tab
        // while the new request runs.
        rows.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    private void showMode() {
        tvMedicalCard.setSelected(medicalCardMode);
        tvInhospitalNumber.setSelected(!medicalCardMode);
        tvAdd.setText(medicalCardMode ? "添加就诊卡" : "添加住院号");
    }

    private void load() {
        // Each callback calls hideLoading first, even when it then drops the answer.
        showLoading();
        if (medicalCardMode) {
            loadMedicalCards();
        } else {
            loadInhospitalNumbers();
        }
    }

    private void loadMedicalCards() {
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId", "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> response) {
                        hideLoading();
                        // A tab switch while loading leaves this answer to the other tab.
                        if (!medicalCardMode) return;
                        // Flattens patients into one row per card. Two members with two cards and
                        // no cards give two rows, both carrying the first member's name. A null
                        // card list is skipped, and null data gives an empty list, which shows the
                        // no-data text.
                        List<CardRow> cards = new ArrayList<>();
                        List<PatientAndCardBeanN> patients = response.body().data;
                        if (patients != null) {
                            for (PatientAndCardBeanN patient : patients) {
                                if (patient.getCards() == null) continue;
                                for (PatientAndCardBeanN.CardsBean card : patient.getCards()) {
                                    cards.add(new CardRow(patient.getPatientName(), card.getCardTypeName(), card.getCardNum()));
                                }
                            }
                        }
                        showRows(cards);
                    }
                });
    }

    private void loadInhospitalNumbers() {
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selHospitalizedRecordByUserId", "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<List<HosPatientCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<HosPatientCardBeanN>>> response) {
                        // hideLoading runs before the mode check, so the spinner closes even when
                        // this answer is dropped for the visit-card tab.
                        hideLoading();
                        if (medicalCardMode) return;
                        List<CardRow> numbers = new ArrayList<>();
                        List<HosPatientCardBeanN> patients = response.body().data;
                        if (patients != null) {
                            for (HosPatientCardBeanN patient : patients) {
                                if (patient.getHospitalizedInfoVOList() == null) continue;
                                for (HosPatientCardBeanN.HospitalizedInfoVOListBean record : patient.getHospitalizedInfoVOList()) {
                                    // The type column holds the same fixed label for every
                                    // inpatient record.
                                    numbers.add(new CardRow(patient.getPatientName(), "住院号", record.getHospitalizedNum()));
                                }
                            }
                        }
                        showRows(numbers);
                    }
                });
    }

    /**
     * Replaces the list contents and shows tvNoData only when no rows are left.
     */
    private void showRows(List<CardRow> newRows) {
        rows.clear();
        rows.addAll(newRows);
        adapter.notifyDataSetChanged();
        tvNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
