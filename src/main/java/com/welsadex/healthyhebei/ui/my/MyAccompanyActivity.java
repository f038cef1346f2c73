/*
 * Shows a three-tab accompany screen in which a radio group picks which fragment is visible in
 * fl_my_accompany_frame. Each tab's fragment is tagged tab1, tab2 or tab3; on every check change
 * the activity looks them up by tag, hides all that exist, and then shows or first adds the chosen
 * one in a single transaction. Fragments are hidden rather than replaced, so a tab keeps its state
 * when the user switches away. GoHome opens MainActivity and closes this screen.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.AccompanyNoFragment_sw;
import com.welsadex.healthyhebei.frag.AccompanyOkFragment_sw;
import com.welsadex.healthyhebei.frag.AccompanyRefundFragment_sw;
import com.welsadex.healthyhebei.ui.other.MainActivity;

/**
 * 我的陪诊
 */
public class MyAccompanyActivity extends BaseActivityFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * These three references are refreshed from the FragmentManager by tag on each tab change and
     * stay null until their tab is first chosen.
     */
    AccompanyNoFragment_sw noFragment;
    AccompanyOkFragment_sw okFragment;
    @Bind(R.id.fl_my_accompany_frame)
    FrameLayout frame;
    AccompanyRefundFragment_sw refundFragment;
    @Bind(R.id.radio_group_my_accompany)
    RadioGroup mRadioGroup;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_accompany;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setupTabs();
    }

    private void setupTabs() {
        setTitleText("我的陪诊");
        mRadioGroup.setOnCheckedChangeListener(this);
        //默认选中第一个标签
        findViewById(R.id.radio_btn_my_accompany_no).performClick();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up by tag before hiding also catches fragments the FragmentManager restored
        // after recreation, not only those made by this instance.
        noFragment = (AccompanyNoFragment_sw) fm.findFragmentByTag("tab1");
        okFragment = (AccompanyOkFragment_sw) fm.findFragmentByTag("tab2");
        refundFragment = (AccompanyRefundFragment_sw) fm.findFragmentByTag("tab3");
        // Hide all, then show the chosen one: going from tab1 to tab2 when all three exist hides
        // 1, 2 and 3, then shows 2, so the later show wins.
        hideFragments(ft);
        switch (checkedId) {
            case R.id.radio_btn_my_accompany_no:
                noFragment = (AccompanyNoFragment_sw) fm.findFragmentByTag("tab1");
                // On first visit the fragment is created and added under its tag so later lookups
                // find it instead of adding a duplicate.
                if (noFragment==null){
                    noFragment = new AccompanyNoFragment_sw();
                    ft.add(R.id.fl_my_accompany_frame,noFragment,"tab1");
                }else {
                    ft.show(noFragment);
                }
                break;
            case R.id.radio_btn_my_accompany_ok:
                okFragment = (AccompanyOkFragment_sw) fm.findFragmentByTag("tab2");
                if (okFragment==null){
                    okFragment = new AccompanyOkFragment_sw();
                    ft.add(R.id.fl_my_accompany_frame,okFragment,"tab2");
                }else {
                    ft.show(okFragment);
                }
                break;
            case R.id.radio_btn_my_accompany_refund:
                refundFragment = (AccompanyRefundFragment_sw) fm.findFragmentByTag("tab3");
                if (refundFragment==null){
                    refundFragment = new AccompanyRefundFragment_sw();
                    ft.add(R.id.fl_my_accompany_frame,refundFragment,"tab3");
                }else {
                    ft.show(refundFragment);
                }
                break;
        }
        // The hides and the show or add are applied together when the transaction runs, so the old
        // tab is never hidden without the new one appearing.
        ft.commit();
    }

    private void hideFragments(FragmentTransaction ft){
        // Null checks skip tabs that have never been opened.
        if (noFragment!=null){
            ft.hide(noFragment);
        }
        if (okFragment!=null){
            ft.hide(okFragment);
        }
        if (refundFragment!=null){
            ft.hide(refundFragment);
        }
    }
    @Override
    public void GoHome(View v) {
        Intent i = new Intent();
        i.setClass(context,MainActivity.class);
        startActivity(i);
        // finish removes this screen so pressing back from the home screen does not return to it.
        finish();
    }
}
