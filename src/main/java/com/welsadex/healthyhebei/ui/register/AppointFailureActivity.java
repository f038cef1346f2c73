/*
 * Shows the appointment-failure screen and replaces the failure text with the "memo" intent extra
 * when one is supplied.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

/**
 * 预约失败
 */

public class AppointFailureActivity extends BaseActivity {

    @Bind(R.id.fail_text)
    TextView failText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appoint_failure;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("预约失败");

        String memo = getIntent().getStringExtra("memo");
        // Without a memo, the text from the layout stays as it is.
        if (memo != null) {
            failText.setText(memo);
        }
    }

}
