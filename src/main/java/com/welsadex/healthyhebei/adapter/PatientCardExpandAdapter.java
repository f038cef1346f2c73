/*
 * Supplies PatientGroupAdapter with visit cards: each PatientAndCardBean's cardList gives a
 * group's children, its name comes from patientStr, and each card fills the number and type views.
 */
package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;

import java.util.List;

/**
 * Patients with their visit cards, for the old patient-and-card pickers. The patient's name is the
 * first field of patientStr.
 */
public class PatientCardExpandAdapter extends PatientGroupAdapter<PatientAndCardBean, CardBean> {

    public PatientCardExpandAdapter(Context context, List<PatientAndCardBean> patients) {
        super(context, patients);
    }

    @Override
    protected List<CardBean> childrenOf(int groupPosition) {
        return patients.get(groupPosition).cardList;
    }

    @Override
    protected String nameOf(PatientAndCardBean patient) {
        // For patientStr "A,B,C" the name is "A"; text without a comma is returned whole, and a
        // null patientStr gives an empty name.
        return patient.patientStr == null ? "" : patient.patientStr.split(",")[0];
    }

    @Override
    protected void bindChild(TextView numberView, TextView typeView, CardBean card) {
        // Null means the group has no cards and this is the single placeholder row that
        // getChildrenCount reports.
        if (card == null) {
            numberView.setText(context.getString(R.string.no_visiting_card));
            typeView.setText(context.getString(R.string.medical_card_number));
        } else {
            numberView.setText(card.CardNo);
            typeView.setText(card.CardType);
        }
    }
}
