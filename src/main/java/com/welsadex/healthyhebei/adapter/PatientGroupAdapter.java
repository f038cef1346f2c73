/*
 * Backs an ExpandableListView with patients as groups; subclasses supply each group's children,
 * the patient's name and how one child fills its two text views. Counts and getChild turn a null
 * or empty child list into a single null child, which bindChild renders as the placeholder.
 * Expanding a group records in selected whether it had real records, so when several groups are
 * open the flag reflects only the last one expanded.
 */
package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

import java.util.List;

/**
 * Patients as groups, each with its records (cards or hospital stays) as children, for the old
 * patient pickers. A patient without records shows one placeholder row.
 */
public abstract class PatientGroupAdapter<P, C> extends BaseExpandableListAdapter {

    /**
     * Whether the rows of the group expanded last are real records that can be picked.
     */
    public boolean selected;

    protected Context context;
    private LayoutInflater inflater;
    protected List<P> patients;

    public PatientGroupAdapter(Context context, List<P> patients) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.patients = patients;
    }

    protected abstract List<C> childrenOf(int groupPosition);

    protected abstract String nameOf(P patient);

    /**
     * Shows one record, or the placeholder when child is null.
     */
    protected abstract void bindChild(TextView numberView, TextView labelView, C child);

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Null and empty lists both leave selected false, matching the one placeholder row
        // getChildrenCount reports for them.
        List<C> children = childrenOf(groupPosition);
        selected = children != null && !children.isEmpty();
    }

    @Override
    public int getGroupCount() {
        return patients == null ? 0 : patients.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = childrenOf(groupPosition);
        // Returning 1 for no records keeps the group from expanding to nothing: an empty list
        // gives one row whose getChild is null, three records give three rows.
        return children == null || children.isEmpty() ? 1 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return patients.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        List<C> children = childrenOf(groupPosition);
        return children == null || children.isEmpty() ? null : children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: they change whenever
        // the patient list changes.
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
            // Recycled group views are reused as they are; only the name text is set on each bind.
            convertView = inflater.inflate(R.layout.item_expand_patient, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_patient_name)).setText(nameOf(patients.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expand_patient_child, parent, false);
        }
        bindChild((TextView) convertView.findViewById(R.id.tv_child_number),
                (TextView) convertView.findViewById(R.id.tv_child_label), getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The placeholder row is selectable as well, so only selected tells a tap on a real record
        // from one on the placeholder.
        return true;
    }
}
