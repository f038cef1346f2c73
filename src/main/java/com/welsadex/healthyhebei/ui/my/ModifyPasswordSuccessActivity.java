/*
 * Success screen after a password change that shows a three-second countdown. init sets the title
 * and starts a timer that ticks once per second, and each tick rewrites the time label with the
 * whole seconds left.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class ModifyPasswordSuccessActivity extends BaseActivity {
    @Bind(R.id.time)
    TextView time;
    private Countdown countdownTimer; //计时器

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("修改密码成功");
        countdownTimer = new Countdown(3000, 1000);
        countdownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_success;
    }

    /**
     * 计时器
     */
    private class Countdown extends CountDownTimer {
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2,400 ms left shows "2s".
            time.setText((millisUntilFinished / 1000) + "s");
        }
    }


}
