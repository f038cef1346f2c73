/*
 * Shows the disclaimer screen titled 免责声明 by giving the base activity a fixed layout; it loads no
 * data and handles no input.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class DisclaimerActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("免责声明");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_disclaimer;
    }
}
