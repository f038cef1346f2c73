/*
 * Screen shown after payment, with two exits: back to MainActivity or on to ChattingActivity.
 * Either way this screen finishes itself, so Back does not return to it.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;

public class PaySuccessActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }


    @OnClick(R.id.btn_pay_goHome) void goHome(){
        startActivity(new Intent(context,MainActivity.class));
        finish();
    }


    @OnClick(R.id.btn_pay_toChatting) void toChatting(){
        startActivity(ChattingActivity.newIntent(context));
        finish();
    }
}
