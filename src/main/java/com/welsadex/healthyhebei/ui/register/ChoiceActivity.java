/*
 * Lets the user pick a patient and one of that patient's hospital stays, then returns the choice
 * to the calling screen. init reads the patient list and a parallel list of stay lists from the
 * intent, fills the expandable list and opens the default patient. The expand listener copies the
 * open patient's details into the fields, and a child click can swap the stay number. setSubmit
 * packs those fields into the result and closes the screen. The expand listener must be registered
 * before the default group is expanded, because that expansion is what fills the fields.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.PatientLiveAdapter;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.LiveBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.ui.my.AddPatientActivity;

import java.util.List;

/**
 * Description:选择就诊人
 */
public class ChoiceActivity extends BaseActivity {
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Selection state that the expand and child-click listeners write and only setSubmit reads;
     * patientName starts from the intent, and the rest stay null until a group is expanded.
     */
    private String patientId;
    private String hisId;
    private String patientName;
    private String hospitalizedNumber;
    private String personCode;
    private String phoneCode;
    private String MedicalRecords;

    @OnClick(R.id.submit)
    void setSubmit() {
        Intent intent = new Intent();
        // The caller reads the HIS id under the key patientId and the patient's own id under
        // patientId2.
        intent.putExtra("patientId", hisId);
        intent.putExtra("patientId2", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("personCode", personCode);
        intent.putExtra("phoneCode", phoneCode);
        intent.putExtra("liveNumber", hospitalizedNumber);
        intent.putExtra("MedicalRecords",MedicalRecords);
        // Result code 20 and these extra keys must match what the starting activity checks when it
        // receives the result.
        setResult(20,intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("选择就诊人");
        patientName = getIntent().getStringExtra("patientName");
        patientList = (List<PatientBean>) getIntent().getSerializableExtra("patientList");
        liveInfoList = (List<List<LiveBean>>) getIntent()
                .getSerializableExtra("patientLiveInfoList");
        // Without a name or a list, the screen stays empty and the selection stays unset, so
        // submitting returns null extras.
        if (patientName == null || patientList == null) {
            return;
        }

        name.setText(patientName);
        final PatientLiveAdapter patientLiveAdapter = new PatientLiveAdapter(context,patientList,
                liveInfoList);
        expandableListView.setAdapter(patientLiveAdapter);
        expandableListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Works as an accordion: every other group is collapsed, and only the
                        // expanded index updates the selection. liveInfoList.get(i) relies on the
                        // stay lists being in the same order as patientList.
                        for (int i = 0; i < patientList.size(); i++) {
                            if (groupPosition != i) {
                                expandableListView.collapseGroup(i);
                            } else {
                                patientName = patientList.get(i).patientName;
                                name.setText(patientName);
                                personCode = patientList.get(i).identityCardNo;
                                // Concatenating with an empty string turns id into its string
                                // form, so 42 becomes "42" in the result.
                                patientId = patientList.get(i).id + "";
                                phoneCode = patientList.get(i).telphone;
                                // With no hospital stay, hisId and MedicalRecords are blank and a
                                // placeholder text stands in for the number.
                                if (!liveInfoList.get(i).isEmpty()) {
                                    hospitalizedNumber = liveInfoList.get(i).get(0).HospitalizedNumber;
                                    hisId = liveInfoList.get(i).get(0).HisId;
                                    MedicalRecords = liveInfoList.get(i).get(0).MedicalRecords;
                                } else {
                                    hisId = "";
                                    MedicalRecords = "";
                                    hospitalizedNumber = "暂无住院记录";
                                }
                            }
                        }
                    }
                });
        // Expands the first patient whose isDefault is the string "true", which fires the expand
        // listener above and fills the selection. If no patient is default, nothing is chosen
        // until the user opens a group.
        for (int i = 0; i < patientList.size(); i++) {
            if ("true".equals(patientList.get(i).isDefault)) {
                expandableListView.expandGroup(i);
                break;
            }
        }
        expandableListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView
                                                        parent,
                                                final View v,
                                                int
                                                        groupPosition, int childPosition,
                                                long id) {
                        // Only the stay number follows the clicked child, and only while the
                        // adapter reports a selection; hisId and MedicalRecords keep the values
                        // from the group's first stay. Returning true marks the click as handled.
                        if (patientLiveAdapter.isSelect()) {
                            hospitalizedNumber = liveInfoList.get(groupPosition).get(childPosition).HospitalizedNumber;
                        }
                        v.setSelected(true);
                        return true;
                    }
                });
    }

    @OnClick(R.id.right)
    void right() {
        startActivity(new Intent(context, AddPatientActivity.class));
    }

    private List<PatientBean> patientList;
    private List<List<LiveBean>> liveInfoList;
}
