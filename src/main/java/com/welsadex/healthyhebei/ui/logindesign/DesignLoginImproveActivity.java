/*
 * Supplies the design_login_improve layout to BaseActivity and declares the two click handlers the
 * generated ViewBinder calls; init and both handlers have empty bodies.
 */
package com.welsadex.healthyhebei.ui.logindesign;

import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class DesignLoginImproveActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.design_login_improve;
    }

    @OnClick(R.id.phonecheck_button_full)
    void improveInfo(){

    }
    @OnClick(R.id.tb_later)
    void laterInfo(){

    }
}
