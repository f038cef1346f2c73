/*
 * Shows two report tabs, a department tab and a hospitalization tab, in one frame, switched by a
 * radio group. On each check change it looks both fragments up by tag and hides whichever exist.
 * It then adds the selected fragment on first use or shows it again, and toggles the indicator
 * view under each button. init clicks the first button so the department tab is shown on entry.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.ReportDepartFragment;
import com.welsadex.healthyhebei.frag.ReportHosFragment;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * The radio group and the fragment fields must be bound before init runs, since init uses them
 * straight away.
 */
public class ReportQueryActivity extends BaseActivityFragment {

    @Bind(R.id.RadioGroup)
    RadioGroup mRadioGroup;
    @Bind(R.id.RadioButton_Depart)
    RadioButton radioButtonDepart;
    @Bind(R.id.RadioButton_Hos)
    RadioButton radioButtonHos;
    @Bind(R.id.View_Depart)
    View viewDepart;
    @Bind(R.id.View_Hos)
    View viewHos;

    private ReportDepartFragment departFragment;
    private ReportHosFragment hosFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, ReportQueryActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_query;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm= getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();

                // Looking fragments up by tag rather than trusting the fields lets fragments the
                // manager already holds be shown again instead of being added a second time.
                departFragment = (ReportDepartFragment) fm.findFragmentByTag("tab1");
                hosFragment = (ReportHosFragment) fm.findFragmentByTag("tab2");

                // Hiding both fragments first means only the fragment chosen below is visible once
                // the transaction commits.
                hideAllFragments(transaction);
                switch (checkedId) {
                    case R.id.RadioButton_Depart:
                        viewDepart.setVisibility(View.VISIBLE);
                        viewHos.setVisibility(View.INVISIBLE);
                        // The first selection of a tab creates its fragment under that tag, so
                        // later selections find it and only call show.
                        if (departFragment==null) {
                            departFragment=new ReportDepartFragment();
                            transaction.add(R.id.Frame, departFragment, "tab1");
                        } else {
                            transaction.show(departFragment);
                        }
                        break;
                    case R.id.RadioButton_Hos:
                        viewDepart.setVisibility(View.INVISIBLE);
                        viewHos.setVisibility(View.VISIBLE);
                        if (hosFragment==null) {
                            hosFragment = new ReportHosFragment();
                            transaction.add(R.id.Frame, hosFragment, "tab2");
                        } else {
                            transaction.show(hosFragment);
                        }
                        break;
                }
                transaction.commit();
            }
        });

        radioButtonDepart.performClick();//模拟一次点击，进入后默认选中第一个标签
    }

    /**
     * On the first selection neither fragment exists yet, so the null checks keep this from doing
     * anything.
     */
    private void hideAllFragments(FragmentTransaction transaction){
        if (departFragment!=null){
            transaction.hide(departFragment);
        }
        if (hosFragment!=null){
            transaction.hide(hosFragment);
        }

    }

    @Override
    public void Back(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancelToast();
    }
}
