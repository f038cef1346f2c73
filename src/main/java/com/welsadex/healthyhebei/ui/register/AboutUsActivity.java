/*
 * Static screen that shows the about-us layout under a fixed title; it reads no intent data and
 * keeps no state.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("关于我们");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drw_us;
    }
}
