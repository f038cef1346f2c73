/*
 * Sets a fixed title during init over the inquiry_textpic_prepare layout; the generated binder
 * routes the begin button to beginInquiry.
 */
package com.welsadex.healthyhebei.inquiry;

import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class InquiryTextPicPrepareActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("图文咨询");
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_textpic_prepare;
    }

    @OnClick(R.id.tv_begin_inquiry)
    void beginInquiry(){
    }
}
