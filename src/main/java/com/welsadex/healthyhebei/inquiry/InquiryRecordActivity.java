/*
 * Shows a two-tab screen where tapping a header row recolours the headers and swaps which of two
 * list fragments is visible in one container. Each tab method builds one transaction that hides
 * whichever fragment fields are non-null, then finds its own fragment by tag, adds it on first use
 * or shows it again, and commits. The fragment fields and the tags "tab1" and "tab2" are the
 * shared state. hideFragments sees only fragments already held in fields, so init fetches the
 * second tab before the first switch.
 */
package com.welsadex.healthyhebei.inquiry;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;

public class InquiryRecordActivity extends BaseActivityFragment {
    @Bind(R.id.fl_inquiryrecord_container)
    FrameLayout fl_inquiryrecord_container;
    @Bind(R.id.ll_inquiring)
    LinearLayout ll_inquiring;
    @Bind(R.id.ll_inquiryfinished)
    LinearLayout ll_inquiryfinished;
    @Bind(R.id.tv_inquiring)
    TextView tv_inquiring;
    @Bind(R.id.tv_inquiryfinished)
    TextView tv_inquiryfinished;
    @Bind(R.id.v_bottomline)
    View v_bottomline;
    @Bind(R.id.v_finishedbottomline)
    View v_finishedbottomline;
    /**
     * Cached fragment references read by hideFragments; they are refreshed from the manager by tag
     * on each switch, so a fragment re-attached after the activity is rebuilt is reused rather
     * than duplicated.
     */
    FragmentManager fragmentManager;
    InquiringListFragment inquiringListFragment;
    InquiryFinishedListFragment inquiryFinishedListFragment;
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("咨询记录");
        fragmentManager = getSupportFragmentManager();
        // When the activity is rebuilt with both fragments still attached, this lookup lets the
        // first viewAllInquiring hide the restored second list; without it both lists would sit
        // visible in the same container.
        inquiryFinishedListFragment = (InquiryFinishedListFragment) fragmentManager.findFragmentByTag("tab2");
        viewAllInquiring();
    }
    @OnClick(R.id.ll_inquiring)
    void viewAllInquiring(){
        // The selected tab gets blue text and a blue underline, and the other gets grey text and a
        // white underline; viewInquiryFinished applies the mirror image.
        tv_inquiring.setTextColor(getResources().getColor(R.color.text_blue));
        v_bottomline.setBackgroundColor(getResources().getColor(R.color.text_blue));
        tv_inquiryfinished.setTextColor(getResources().getColor(R.color.text_dark_grey));
        v_finishedbottomline.setBackgroundColor(getResources().getColor(R.color.white));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // The lookup comes after hideFragments, so on the first call the null field hides nothing.
        // If the field is already set, the hide and this show land in one transaction, and because
        // the operations run in order the fragment ends up shown.
        inquiringListFragment = (InquiringListFragment) fragmentManager.findFragmentByTag("tab1");
        // Trace: opening the screen adds tab1; tapping the second row hides tab1 and adds tab2;
        // tapping back hides both, finds tab1 by tag and shows it.
        if (inquiringListFragment == null){
            inquiringListFragment = new InquiringListFragment();
            transaction.add(R.id.fl_inquiryrecord_container,inquiringListFragment,"tab1");
        }else {
            transaction.show(inquiringListFragment);
        }
        transaction.commit();
    }
    @OnClick(R.id.ll_inquiryfinished)
    void viewInquiryFinished(){
        tv_inquiring.setTextColor(getResources().getColor(R.color.text_dark_grey));
        v_bottomline.setBackgroundColor(getResources().getColor(R.color.white));
        tv_inquiryfinished.setTextColor(getResources().getColor(R.color.text_blue));
        v_finishedbottomline.setBackgroundColor(getResources().getColor(R.color.text_blue));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        inquiryFinishedListFragment = (InquiryFinishedListFragment) fragmentManager.findFragmentByTag("tab2");
        if (inquiryFinishedListFragment == null){
            inquiryFinishedListFragment = new InquiryFinishedListFragment();
            transaction.add(R.id.fl_inquiryrecord_container,inquiryFinishedListFragment,"tab2");
        }else {
            transaction.show(inquiryFinishedListFragment);
        }
        transaction.commit();
    }
    /**
     * Adds a hide for each non-null field only, so the hide and the later show or add go out in a
     * single commit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (inquiringListFragment != null) {
            transaction.hide(inquiringListFragment);
        }
        if (inquiryFinishedListFragment != null){
            transaction.hide(inquiryFinishedListFragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiryrecord_container;
    }
}
