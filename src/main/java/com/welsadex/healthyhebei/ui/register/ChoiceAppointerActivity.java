/*
 * Lets the user choose a patient and one of that patient's cards, and returns the choice,
 * including the patient's list position, as an activity result. init builds the expandable list
 * straight from the intent's patient-and-card list. It then registers an accordion expand listener
 * that copies the opened patient's details and first card into the fields, opens the default
 * patients, and lets a child click switch cards. setSubmit packs the fields into the result and
 * finishes.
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
import com.welsadex.healthyhebei.adapter.PatientCardExpandAdapter;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.ui.my.AddPatientActivity;

import java.util.List;

public class ChoiceAppointerActivity extends BaseActivity {
    @Bind(R.id.name)
    TextView patientName;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Selection state written by the list listeners and sent back by setSubmit.
     */
    private String cardNumber;
    private String personCode;
    private String selectedPatientName;
    private String hisId;
    private String cardType;
    private PatientCardExpandAdapter adapter;

    private String patientId;
    /**
     * Index of the opened group, returned under the key j; it stays -1 when no group was ever
     * expanded.
     */
    private int selectedIndex = -1;
    @OnClick(R.id.right)
    void setRight() {
        startActivity(new Intent(context, AddPatientActivity.class));
    }
    @OnClick(R.id.submit)
    void setSubmit(){
        Intent intent = new Intent();
        intent.putExtra("patientName", selectedPatientName);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("personCode", personCode);
        intent.putExtra("patientId", patientId);
        intent.putExtra("hisId", hisId);
        intent.putExtra("j",selectedIndex);
        intent.putExtra("cardType",cardType);
        // Result code 20 and the extra keys form the contract with the starting activity.
        setResult(20,intent);
        finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_appointer;
    }
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.add_a_doctor));
        // The caller must pass pacList, because the adapter and the loops below use it directly.
        patientCardList = (List<PatientAndCardBean>) getIntent().getSerializableExtra("pacList");
        adapter = new PatientCardExpandAdapter(context,patientCardList);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        for (int i = 0; i < patientCardList.size(); i++) {
                            if (groupPosition != i) {
                                expandableListView.collapseGroup(i);
                            } else {
                                // The position is recorded before patientStr is read, so j is set
                                // even when patientStr is null.
                                selectedIndex = i;
                                if (patientCardList.get(i).patientStr != null){
                                    String[] strings = patientCardList.get(i).patientStr.split(",");
                                    if (strings != null) {
                                        selectedPatientName = strings[0];
                                        patientName.setText(selectedPatientName);
                                        patientId = strings[1];
                                        personCode = strings[3];
                                    }
                                }
                                // A patient without cards gets resource strings as the card type
                                // and number, and an empty hisId.
                                if (patientCardList.get(i).cardList.isEmpty()) {
                                    cardType = getResources().getString(R.string.medical_card_number);
                                    cardNumber = getResources().getString(R.string.no_visiting_card);
                                    hisId = "";
                                }else{
                                    cardType = patientCardList.get(i).cardList.get(0).CardType;
                                    cardNumber = patientCardList.get(i).cardList.get(0).CardNo;
                                    hisId = patientCardList.get(i).cardList.get(0).HisId;
                                }
                            }
                        }
                    }
                });
        // This loop does not stop at the first match: it expands every patient whose fifth field
        // is "true". Each expansion collapses the earlier ones through the listener, so the last
        // default patient ends up selected. The listener must already be registered for this loop
        // to fill the fields.
        for (int i = 0; i < patientCardList.size(); i++) {
            if (patientCardList.get(i).patientStr != null){
                String[] strings = patientCardList.get(i).patientStr.split(",");
                if (strings != null && strings[4].equals("true")) {
                    patientName.setText(strings[0]);
                    expandableListView.expandGroup(i);
                }
            }

        }
        expandableListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView
                                                        parent,
                                                final View
                                                        v,
                                                int
                                                        groupPosition, int childPosition,
                                                long id) {
                        // Only the card fields change here; the patient and selectedIndex stay as
                        // they were set when the group was opened. An empty card list keeps the
                        // resource strings in place, and returning true consumes the click.
                        if (!patientCardList.get(groupPosition).cardList.isEmpty()){
                            cardType = patientCardList.get(groupPosition).cardList.get(childPosition).CardType;
                            cardNumber = patientCardList.get(groupPosition).cardList.get(childPosition).CardNo;
                            hisId = patientCardList.get(groupPosition).cardList.get(childPosition).HisId;
                        }
                        v.setSelected(true);
                        return true;
                    }
                });
    }
    private List<PatientAndCardBean> patientCardList;
}
