/*
 * Shows the hospital recharge screen by supplying its layout and setting the title, with no other
 * behaviour.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class RechargeHospitalActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_hospital;
    }

    @Override
    public void init(Bundle savedState) {
        setTitleText(this.getResources().getString(R.string.hospital_recharge));
    }
}
