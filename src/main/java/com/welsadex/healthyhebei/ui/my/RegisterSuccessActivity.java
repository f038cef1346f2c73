/*
 * Shows the registration-success screen. Only the fill-info link acts, opening
 * MyHealthyFileActivity; init and the go-login handler have empty bodies.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class RegisterSuccessActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.usraccount_register_succ;
    }

    @OnClick(R.id.tv_go_login)
    void goLogin(){
    }

    @OnClick(R.id.tv_fill_info)
    void fillInfo(){
        startActivity(new Intent(context,MyHealthyFileActivity.class));
        // Removes this screen so that pressing Back from the health file does not return here.
        finish();
    }

}
