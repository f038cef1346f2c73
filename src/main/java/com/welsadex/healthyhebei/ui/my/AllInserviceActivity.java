/*
 * Two-tab service screen: a radio group switches R.id.frame between an in-service and a
 * finished-service fragment, recolouring each tab's text and the underline view beneath it. init
 * sets the title, stores the fragment manager and installs the listener before checking the first
 * tab, so the listener itself produces the initial fragment.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.FinishedServiceFragment_sw;
import com.welsadex.healthyhebei.frag.InserviceFragment_sw;

public class AllInserviceActivity extends BaseActivityFragment {

    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.department)
    RadioButton department;
    @Bind(R.id.hospitalization)
    RadioButton hospitalization;
    @Bind(R.id.view_department)
    View view1;
    @Bind(R.id.view_hospitalization)
    View view2;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("我的服务");
        fragmentManager = getSupportFragmentManager();
        initRadioGroup();
    }

    private void initRadioGroup() {

        // Each case recolours both tabs and swaps the fragment; a checked id matching neither
        // button does nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.department:
                        department.setTextColor(getResources().getColor(R.color.title_blue));
                        hospitalization.setTextColor(getResources().getColor(R.color.text_reg));
                        view1.setBackgroundResource(R.color.title_blue);
                        view2.setBackgroundResource(R.color.white);
                        showFragment(0);
                        break;
                    case R.id.hospitalization:
                        department.setTextColor(getResources().getColor(R.color.text_reg));
                        hospitalization.setTextColor(getResources().getColor(R.color.title_blue));
                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.title_blue);
                        showFragment(1);
                        break;
                }
            }

        });

        // Checking after the listener is installed fires onCheckedChanged, which shows fragment 0
        // on first display.
        department.setChecked(true);
    }

    /**
     * Assigned in init; showFragment fetches its own manager through getSupportFragmentManager.
     */
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_inservice;
    }


    /**
     * Each call creates a new fragment and replaces whatever R.id.frame holds, so a tab is rebuilt
     * on every switch; an index other than 0 or 1 commits an empty transaction.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                InserviceFragment_sw inserviceFragment = new InserviceFragment_sw();
                transaction.replace(R.id.frame, inserviceFragment);
                break;
            case 1:
                FinishedServiceFragment_sw finishedServiceFragment = new FinishedServiceFragment_sw();
                transaction.replace(R.id.frame, finishedServiceFragment);
                break;
        }
        transaction.commit();
    }


}
