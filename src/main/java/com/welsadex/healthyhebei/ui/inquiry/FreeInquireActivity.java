/*
 * Lets the user pick one of two inquiry options. Each choice stores a "type" preference of "1" or
 * "2" and then opens PicInquireActivity. The stored value is the only difference between the two
 * paths.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

public class FreeInquireActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.im_one));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_inquire;
    }
    @OnClick(R.id.doctor_first)
    public void doctor_first(){
        // The preference is written before the next screen is started; picking the other option
        // later overwrites it with "2".
        PreferenceUtils.putString(context,"type","1");

        Intent in = new Intent();
        in.setClass(this, PicInquireActivity.class);
        startActivity(in);

    }
    @OnClick(R.id.doctor_second)
    public void doctor_second(){
        PreferenceUtils.putString(context,"type","2");

        Intent in = new Intent();
        in.setClass(this, PicInquireActivity.class);
        startActivity(in);

    }
}
