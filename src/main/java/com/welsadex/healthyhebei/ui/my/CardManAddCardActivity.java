/*
 * Screen for adding a visit card; it only sets its title to 添加就诊卡 (add visit card) over its
 * layout.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class CardManAddCardActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("添加就诊卡");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cardman_addcard;
    }
}
