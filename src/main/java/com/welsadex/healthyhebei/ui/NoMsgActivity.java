/*
 * Screen with no setup of its own; it only supplies the no_sys_msg layout id to BaseActivity
 * through getLayoutId.
 */
package com.welsadex.healthyhebei.ui;

import android.os.Bundle;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

/**
 * 没有系统消息界面
 */
public class NoMsgActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.no_sys_msg;
    }
}
