package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;

import java.util.List;

/**
 * Patients as groups, each with its visit cards as children, for the old patient-and-card pickers.
 * The patient's name is the first field of patientStr. A patient without cards shows one
 * placeholder row.
 */
public class PatientCardExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Whether the rows of the group expanded last are real cards that can be picked.
     */
    public boolean selected;

    private Context context;
    private LayoutInflater inflater;
    private List<PatientAndCardBean> patients;

    public PatientCardExpandAdapter(Context context, List<PatientAndCardBean> patients) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.patients = patients;
    }

    private List<CardBean> cardsOf(int groupPosition) {
        return patients.get(groupPosition).cardList;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        List<CardBean> cards = cardsOf(groupPosition);
        selected = cards != null && !cards.isEmpty();
    }

    @Override
    public int getGroupCount() {
        return patients == null ? 0 : patients.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CardBean> cards = cardsOf(groupPosition);
        return cards == null || cards.isEmpty() ? 1 : cards.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return patients.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<CardBean> cards = cardsOf(groupPosition);
        return cards == null || cards.isEmpty() ? null : cards.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expand_patient, parent, false);
        }
        String patientStr = patients.get(groupPosition).patientStr;
        String name = patientStr == null ? "" : patientStr.split(",")[0];
        ((TextView) convertView.findViewById(R.id.tv_patient_name)).setText(name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expand_patient_child, parent, false);
        }
        TextView numberView = (TextView) convertView.findViewById(R.id.tv_child_number);
        TextView typeView = (TextView) convertView.findViewById(R.id.tv_child_label);
        CardBean card = (CardBean) getChild(groupPosition, childPosition);
        if (card == null) {
            numberView.setText(context.getString(R.string.no_visiting_card));
            typeView.setText(context.getString(R.string.medical_card_number));
        } else {
            numberView.setText(card.CardNo);
            typeView.setText(card.CardType);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
