/*
 * Shows the user registration agreement, with the title set in init; the confirm click just
 * finishes and returns to the screen that opened it.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

/**
 * 用户注册协议
 */

public class RegisterAgreementActivity extends BaseActivity {
    @OnClick(R.id.que_ding)
    void setQueDing() {
        // No setResult call precedes this, so callers using request code 1 get the cancelled
        // result.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.usraccount_register_agreement;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("用户注册协议");
    }
}
