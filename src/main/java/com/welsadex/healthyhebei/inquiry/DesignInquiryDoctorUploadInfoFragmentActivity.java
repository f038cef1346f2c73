/*
 * Hosts the upload-info fragment for a picture-and-text doctor consultation, and closes itself
 * when a matching local broadcast arrives. init reads the serialized doctor detail from the "data"
 * extra and attaches or re-shows the fragment under tag "tab1" in the container. It then registers
 * a receiver on the local broadcast manager, and onDestroy unregisters it. Back presses go to the
 * fragment first. A subclass overrides isVideo to have the fragment built in video mode.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;
import com.welsadex.healthyhebei.wxapi.WXPayEntryActivity;

public class DesignInquiryDoctorUploadInfoFragmentActivity extends BaseActivityFragment {

    FragmentManager fragmentManager;

    InquiryDoctorDetailBean detailBean;

    // fragments
    DesignInquiryDoctorUploadInfoFragment uploadFragment;

    LocalBroadcastManager broadcastManager;
    FinishReceiver finishReceiver;

    @Override
    public void init(Bundle savedInstanceState) {
        detailBean = (InquiryDoctorDetailBean) getIntent().getSerializableExtra("data");

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After a recreation the fragment manager already holds the fragment under "tab1", so it
        // is reused rather than added a second time on top of the restored one.
        uploadFragment = (DesignInquiryDoctorUploadInfoFragment) fragmentManager.findFragmentByTag("tab1");
        if (uploadFragment == null) {
            uploadFragment = DesignInquiryDoctorUploadInfoFragment.newInstance(detailBean, isVideo());
            transaction.add(R.id.fl_inquiryrecord_container, uploadFragment, "tab1");
        } else {
            transaction.show(uploadFragment);
        }
        transaction.commit();

        broadcastManager = LocalBroadcastManager.getInstance(this);
        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        // Any local broadcast whose action equals WXPayEntryActivity.CLASS_NAME ends this screen
        // through FinishReceiver.
        filter.addAction(WXPayEntryActivity.CLASS_NAME);
        broadcastManager.registerReceiver(finishReceiver, filter);

    }

    /**
     * False here: a picture-and-text consultation. The video twin answers true.
     */
    protected boolean isVideo() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it consumed the back press itself; only otherwise does
        // the activity run its default back handling.
        if (!uploadFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_doctor_upload_info_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are set in init, so the check only matters if destruction comes before init
        // ran. Unregistering keeps the local manager from holding this activity after it is gone.
        if (finishReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(finishReceiver);
        }
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips a second finish when the activity is already closing.
            if (!isFinishing()) {
                finish();
            }
        }
    }

}
