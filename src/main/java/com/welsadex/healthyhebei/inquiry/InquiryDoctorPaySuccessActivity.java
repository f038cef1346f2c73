/*
 * Shows a payment-success screen with the fee, the inquiry type and a ten-second countdown, then
 * opens ConversionX5Activity for the paid room, either on a tap or when the countdown runs out.
 * init reads the intent extras, fills the fee label, starts the timer and picks the type label
 * from a stored preference. The inner timer shares the countdownSeconds field with the activity
 * and rewrites the counter label on each tick. Both exits pass the same "room" extra and finish
 * this screen, and onDestroy cancels the timer so it cannot act on a dead activity.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

public class InquiryDoctorPaySuccessActivity extends BaseActivity {
    String orderFee;
    InquiryDoctorDetailBean inquiryDoctorDetail;
    PatientBean patient;
    String symptom;
    String age;
    String room;
    String picUrl;
    /**
     * Starts at 10 to match the 10000 ms timer, and each onTick lowers it by one.
     */
    int countdownSeconds = 10;
    private PaySuccessCountdown countdownTimer;
    private String payType;

    @Bind(R.id.tv_inquiry_fee)
    TextView tv_inquiry_fee;

    @Bind(R.id.tv_time_counter)
    TextView tv_time_counter;

    @Bind(R.id.tv_inquiry_type)
    TextView tv_inquiry_type;

    @Override
    public void init(Bundle savedInstanceState) {
        orderFee = getIntent().getStringExtra("orderFee");
        symptom = getIntent().getStringExtra("symptom");
        age = getIntent().getStringExtra("age");
        room = getIntent().getStringExtra("room");
        picUrl = getIntent().getStringExtra("picUrl");
        inquiryDoctorDetail = (InquiryDoctorDetailBean) getIntent().getSerializableExtra("inquiryDoctorDetailBean");
        patient = (PatientBean) getIntent().getSerializableExtra("patient_data");
        tv_inquiry_fee.setText("￥" + orderFee);
        tv_time_counter.setText("倒计时(" + countdownSeconds + "S)进入咨询");

        // The timer runs for 10000 ms in 1000 ms steps. It is started after tv_time_counter has
        // its first text because onTick writes to that label.
        countdownTimer = new PaySuccessCountdown(10000, 1000);
        countdownTimer.start();

        payType = PreferenceUtils.getString2(this, "inquiry_pay_type");
        // If the stored value matches neither key, for example when nothing was saved, the type
        // label keeps whatever text the layout gives it.
        if ("inquiry_pay_type_video".equals(payType)) {
            tv_inquiry_type.setText("视频咨询");
        } else if ("inquiry_pay_type_teletext".equals(payType)) {
            tv_inquiry_type.setText("图文咨询");
        }
    }

    @OnClick(R.id.to_inquiry)
    void toinquiry() {
        Intent intent = new Intent(InquiryDoctorPaySuccessActivity.this, ConversionX5Activity.class);
        intent.putExtra("room", room);
        startActivity(intent);
        // Finishing removes this screen from the back stack, and the onDestroy that follows
        // cancels the timer.
        finish();
    }


    private class PaySuccessCountdown extends CountDownTimer {
        public PaySuccessCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            --countdownSeconds;
            tv_time_counter.setText("倒计时(" + countdownSeconds + "S)" + "进入咨询");
        }

        @Override
        public void onFinish() {
            // If the user has already tapped through and finish has been called, this check keeps
            // the timer from opening a second conversation screen.
            if (!isFinishing()) {
                Intent intent = new Intent(InquiryDoctorPaySuccessActivity.this, ConversionX5Activity.class);
                intent.putExtra("room", room);
                startActivity(intent);
                InquiryDoctorPaySuccessActivity.this.finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_order_success;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks, so neither onTick nor onFinish runs against a
        // destroyed activity.
        countdownTimer.cancel();
        super.onDestroy();
    }


}
