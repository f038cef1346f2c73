/*
 * Activity built on BaseActivity that supplies its layout-id and init hooks; init performs no
 * setup.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;

import com.welsadex.healthyhebei.base.BaseActivity;

/**
 * 缴费记录
 */
public class PaymentListActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

}
