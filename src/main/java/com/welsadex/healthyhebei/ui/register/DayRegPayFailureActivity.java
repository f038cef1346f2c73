/*
 * Shows the result screen after a failed registration or a failed payment and offers a way to
 * retry. init chooses the mode from the launching Intent: a "memo" extra means registration
 * failed, otherwise a "title" extra means payment failed. In payment mode it keeps the url,
 * params, hospitalCode and dayRegpay extras for a retry. The retry button either reopens the
 * payment page with those values (request code 2) or starts department selection again.
 * onActivityResult turns a successful retried payment into the success screen. Back returns result
 * code 402 to the caller.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.my.MyRegActivity;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;

/**
 * 挂号支付失败返回界面
 */
public class DayRegPayFailureActivity extends BaseActivity {
    @Bind(R.id.tv_error_msg)
    TextView tv_error_msg;
    /**
     * Defaults to "" so that, when no memo extra is given, the TextUtils.isEmpty check at the end
     * of init shows the repay panel.
     */
    String memo = "";
    @Bind(R.id.ll_reg_repay)
    LinearLayout ll_reg_repay;
    @Bind(R.id.ll_reg_reregister)
    LinearLayout ll_reg_reregister;
    @Bind(R.id.btn_view_list_register)
    TextView btn_view_list_register;
    @Bind(R.id.btn_view_list_pay)
    TextView btn_view_list_pay;
    @Bind(R.id.tv_subtitle)
    TextView tv_subtitle;

    /**
     * Looked up by id in init rather than bound by the ViewBinder.
     */
    TextView repayButton;
    String title, url, params;
    String hospitalCode;
    /**
     * Defaults to true when the "dayRegpay" extra is missing.
     */
    boolean dayRegPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regpay_failure;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // memo takes precedence: if both extras are present, the payment fields stay null.
        if(intent.hasExtra("memo")){
            memo = intent.getStringExtra("memo");
            setTitleText("挂号失败");
            tv_subtitle.setText("挂号失败");
        }else if(intent.hasExtra("title")){
            setTitleText("支付失败");
            tv_subtitle.setText("支付失败");
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            params = intent.getStringExtra("params");
            hospitalCode = intent.getStringExtra("hospitalCode");
            dayRegPay = intent.getBooleanExtra("dayRegpay", true);
        }
        repayButton = (TextView) findViewById(R.id.btn_repay);
        repayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry depends only on params. With params (payment mode) it reopens the
                // payment page; with params null or empty, as in memo mode, it opens
                // DaySelectDepartmentActivity_V2 to start over.
                if (!TextUtils.isEmpty(params)) {
                    Intent intent = new Intent(context, AliPayWeb2NativeActivity.class);
                    intent.putExtra("title", "当日挂号");
                    intent.putExtra("url", url);
                    intent.putExtra("params", params);
                    intent.putExtra("dayRegpay", dayRegPay);
                    intent.putExtra("tv_title", "挂号支付");
                    // Request code 2 must match the case handled in onActivityResult.
                    startActivityForResult(intent, 2);
                } else {
                    startActivity(new Intent(context, DaySelectDepartmentActivity_V2.class));
                }
            }
        });

        btn_view_list_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyRegActivity.class);
                startActivity(intent);
            }
        });

        btn_view_list_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyRegActivity.class);
                startActivity(intent);
            }
        });


        // A "memo" extra with an empty value still sets the titles to registration failure but
        // falls through to the repay panel here.
        if (!TextUtils.isEmpty(memo)) {
            tv_error_msg.setText(memo);
            ll_reg_reregister.setVisibility(View.VISIBLE);
        } else {
            ll_reg_repay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Back(View view) {
        // 402 is the result code the caller receives when the user leaves through Back.
        setResult(402);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK on request 2 is acted on; any other result leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://支付成功
                    Intent intent = new Intent(context, RegSuccessActivity.class);
                    // hospitalCode is null unless the activity was started in payment mode.
                    intent.putExtra("hospitalCode", hospitalCode);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }
}
