/*
 * Hosts the upload-info fragment for the doctor passed in the "data" extra and gives that fragment
 * first claim on back presses. init reuses a fragment already registered under the tag "tab1" if
 * there is one, and otherwise creates one with the doctor detail and adds it to the container.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;

public class InquiryDoctorUploadInfoFragmentActivity extends BaseActivityFragment {
    InquiryDoctorUploadInfoFragment uploadInfoFragment;
    InquiryDoctorDetailBean doctorDetail;
    FragmentManager fragmentManager;

    @Override
    public void init(Bundle savedInstanceState) {
        doctorDetail = (InquiryDoctorDetailBean) getIntent().getSerializableExtra("data");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looking the fragment up by tag first means a fragment restored by the manager after
        // recreation is shown again rather than duplicated by a second add.
        uploadInfoFragment = (InquiryDoctorUploadInfoFragment) fragmentManager.findFragmentByTag("tab1");
        if (uploadInfoFragment == null) {
            uploadInfoFragment = InquiryDoctorUploadInfoFragment.newInstance(doctorDetail);
            fragmentTransaction.add(R.id.fl_inquiryrecord_container, uploadInfoFragment, "tab1");
        } else {
            fragmentTransaction.show(uploadInfoFragment);
        }
        // commit only schedules the transaction, so the fragment is attached a little later on the
        // main thread rather than right away.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first gives the fragment a chance to close its photo view. The activity only goes
        // back when handleBackPressed returns false.
        if (!uploadInfoFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_doctor_upload_info_container;
    }
}
