/*
 * Feeds PatientGroupAdapter from two parallel lists: patient i takes its name from patients and
 * its stays from lives at index i, each stay filling a number and a hospital-name view.
 */
package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welsadex.healthyhebei.bean.LiveBean;
import com.welsadex.healthyhebei.bean.PatientBean;

import java.util.List;

/**
 * Patients with their hospital stays; lives holds one list per patient, in the same order.
 */
public class PatientLiveAdapter extends PatientGroupAdapter<PatientBean, LiveBean> {

    private List<List<LiveBean>> lives;

    public PatientLiveAdapter(Context context, List<PatientBean> patients, List<List<LiveBean>> lives) {
        super(context, patients);
        this.lives = lives;
    }

    /**
     * False while the expanded patient only shows the placeholder row.
     */
    public boolean isSelect() {
        return selected;
    }

    @Override
    protected List<LiveBean> childrenOf(int groupPosition) {
        // A lives list shorter than patients, or none at all, gives those patients null, which the
        // base turns into the placeholder row.
        return lives != null && groupPosition < lives.size() ? lives.get(groupPosition) : null;
    }

    @Override
    protected String nameOf(PatientBean patient) {
        return patient.patientName;
    }

    @Override
    protected void bindChild(TextView numberView, TextView hospitalView, LiveBean stay) {
        if (stay == null) {
            numberView.setText("暂无住院记录");
            // The hospital view is cleared because a recycled row could still show the previous
            // stay's hospital.
            hospitalView.setText("");
        } else {
            numberView.setText(stay.HospitalizedNumber);
            hospitalView.setText(stay.HospitalName);
        }
    }
}
