/*
 * Switches between two order lists in one container: the list in tab "tab1" is the unpaid orders
 * and "tab2" is the paid ones. Tapping either header row recolours the headers, then builds one
 * transaction that hides every fragment held in a field, finds the chosen list by tag, adds it
 * once or shows it again, and commits. The switch methods keep the inquiry screen's names.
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

public class OrderRecordActivity extends BaseActivityFragment {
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
     * Fragment fields are the state hideFragments works from; each switch reloads its own field by
     * tag before showing or adding.
     */
    FragmentManager fragmentManager;
    UnPayedOrderListFragment unPayedOrderListFragment;
    PayedOrderListFragment payedOrderListFragment;
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("我的订单");
        fragmentManager = getSupportFragmentManager();
        // When both lists were restored with the activity, fetching tab2 now lets the first switch
        // hide it instead of leaving it overlapping the unpaid list.
        payedOrderListFragment = (PayedOrderListFragment) fragmentManager.findFragmentByTag("tab2");
        viewAllInquiring();
    }
    @OnClick(R.id.ll_inquiring)
    void viewAllInquiring(){
        // The chosen header gets blue text and a blue underline, and the other gets grey text and
        // a white underline.
        tv_inquiring.setTextColor(getResources().getColor(R.color.text_blue));
        v_bottomline.setBackgroundColor(getResources().getColor(R.color.text_blue));
        tv_inquiryfinished.setTextColor(getResources().getColor(R.color.text_dark_grey));
        v_finishedbottomline.setBackgroundColor(getResources().getColor(R.color.white));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // The lookup follows hideFragments, so a fragment that is both hidden and shown in this
        // transaction ends up visible, because operations run in the order they were added.
        unPayedOrderListFragment = (UnPayedOrderListFragment) fragmentManager.findFragmentByTag("tab1");
        // Trace: the first open adds the unpaid list; tapping the second row hides it and adds the
        // paid list; tapping back hides both and shows the unpaid list found by tag.
        if (unPayedOrderListFragment == null){
            unPayedOrderListFragment = new UnPayedOrderListFragment();
            transaction.add(R.id.fl_inquiryrecord_container,unPayedOrderListFragment,"tab1");
        }else {
            transaction.show(unPayedOrderListFragment);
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
        payedOrderListFragment = (PayedOrderListFragment) fragmentManager.findFragmentByTag("tab2");
        if (payedOrderListFragment == null){
            payedOrderListFragment = new PayedOrderListFragment();
            transaction.add(R.id.fl_inquiryrecord_container,payedOrderListFragment,"tab2");
        }else {
            transaction.show(payedOrderListFragment);
        }
        transaction.commit();
    }
    /**
     * The order of the two hides has no effect, because both are applied before commit takes
     * effect; null fields are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (payedOrderListFragment != null) {
            transaction.hide(payedOrderListFragment);
        }
        if (unPayedOrderListFragment != null){
            transaction.hide(unPayedOrderListFragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.odersrecord_container;
    }
}
