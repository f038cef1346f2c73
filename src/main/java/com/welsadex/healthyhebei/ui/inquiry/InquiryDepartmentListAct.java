/*
 * Shows the inquiry_more_department layout and does no setup of its own in init.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class InquiryDepartmentListAct extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_more_department;
    }
}
