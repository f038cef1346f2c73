/*
 * Switches between an image-based and a list-based triage fragment inside one frame, driven by a
 * radio group. Each checked change looks both fragments up by their tags, hides whichever exist,
 * then shows or creates the selected one in the same transaction. The image tab is selected once
 * during init.
 */
package com.welsadex.healthyhebei.ui.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.ServiceImageFragment;
import com.welsadex.healthyhebei.frag.ServiceListFragment;

public class IntelligentActivity extends BaseActivityFragment {

    @Bind(R.id.service_radioGroup)
    RadioGroup radioGroup;

    /**
     * These references are re-read from the fragment manager on every change, so they follow the
     * fragments the manager actually holds.
     */
    ServiceImageFragment imageFragment;//图像定位
    ServiceListFragment listFragment;//列表定位

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent;
    }

    @Override
    public void init(Bundle save) {
        setTitleText("智能分诊");
        initRadioGroup();
    }

    private void initRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Both tags are read before hideFragments so that its hide calls act on the
                // fragments currently in the manager.
                imageFragment = (ServiceImageFragment) fm.findFragmentByTag("tab1");
                listFragment = (ServiceListFragment) fm.findFragmentByTag("tab2");
                hideFragments(transaction);
                switch (checkedId) {
                    case R.id.image://图像
                        imageFragment = (ServiceImageFragment) fm.findFragmentByTag("tab1");
                        // A fragment is created and added under its tag only the first time. Later
                        // selections just show the existing one, which keeps its state.
                        if (imageFragment == null) {
                            imageFragment = new ServiceImageFragment();
                            transaction.add(R.id.frame, imageFragment, "tab1");
                        } else {
                            transaction.show(imageFragment);
                        }

                        break;
                    case R.id.list://列表
                        listFragment = (ServiceListFragment) fm.findFragmentByTag("tab2");
                        if (listFragment == null) {
                            listFragment = new ServiceListFragment();
                            transaction.add(R.id.frame, listFragment, "tab2");
                        } else {
                            transaction.show(listFragment);
                        }

                        break;

                }
                transaction.commit();
            }
        });
        // Clicking the image button goes through the listener above to attach the starting tab, so
        // the listener must be set before this call.
        findViewById(R.id.image).performClick();//默认选中图像
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (imageFragment != null)
            transaction.hide(imageFragment);
        if (listFragment != null)
            transaction.hide(listFragment);
    }
}
