/*
 * Confirmation screen for an order: it only sets its layout, and init does nothing with the saved
 * state or intent.
 */
package com.welsadex.healthyhebei.inquiry;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

/**
 * 确认订单页面
 */
public class InquiryDoctorOrderConfirmActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.inquiry_doctor_order_confirm;
    }


}
