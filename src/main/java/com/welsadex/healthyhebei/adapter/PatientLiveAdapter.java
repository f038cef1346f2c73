package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.LiveBean;
import com.welsadex.healthyhebei.bean.PatientBean;

import java.util.List;

/**
 * Patients as groups, each with its hospital stays as children; lives holds one list per patient,
 * in the same order. A patient without stays shows one placeholder row.
 */
public class PatientLiveAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<PatientBean> patients;
    private List<List<LiveBean>> lives;
    /**
     * Whether the rows of the group expanded last are real stays that can be picked.
     */
    private boolean select;

    public PatientLiveAdapter(Context context, List<PatientBean> patients, List<List<LiveBean>> lives) {
        this.inflater = LayoutInflater.from(context);
        this.patients = patients;
        this.lives = lives;
    }

    /**
     * False while the expanded patient only shows the placeholder row.
     */
    public boolean isSelect() {
        return select;
    }

    private List<LiveBean> livesOf(int groupPosition) {
        return lives != null && groupPosition < lives.size() ? lives.get(groupPosition) : null;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        List<LiveBean> stays = livesOf(groupPosition);
        select = stays != null && !stays.isEmpty();
    }

    @Override
    public int getGroupCount() {
        return patients == null ? 0 : patients.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<LiveBean> stays = livesOf(groupPosition);
        return stays == null || stays.isEmpty() ? 1 : stays.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return patients.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<LiveBean> stays = livesOf(groupPosition);
        return stays == null || stays.isEmpty() ? null : stays.get(childPosition);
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
        PatientBean patient = patients.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_patient_name)).setText(patient.patientName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expand_patient_child, parent, false);
        }
        TextView numberView = (TextView) convertView.findViewById(R.id.tv_child_number);
        TextView hospitalView = (TextView) convertView.findViewById(R.id.tv_child_label);
        LiveBean stay = (LiveBean) getChild(groupPosition, childPosition);
        if (stay == null) {
            numberView.setText("暂无住院记录");
            hospitalView.setText("");
        } else {
            numberView.setText(stay.HospitalizedNumber);
            hospitalView.setText(stay.HospitalName);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
