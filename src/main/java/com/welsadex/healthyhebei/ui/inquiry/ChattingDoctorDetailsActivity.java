/*
 * Screen for one consulting doctor's personal details; it gives BaseActivity its layout, and its
 * private init() has an empty body.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

/**
 * Description：图文问诊医生个人详情界面
 */
public class ChattingDoctorDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatting_doctor_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        init();
    }

    private void init() {

    }
}
