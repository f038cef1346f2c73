/*
 * Shows an expense list as one of two fragments inside R.id.frame, picked once in init from the
 * "type" intent extra. The value "0" picks the department fragment and sets a title; any other
 * value, or no extra, picks the inpatient fragment with an empty title. showTab first fetches both
 * fragments from the fragment manager by tag, then hides whichever exist and adds or shows the
 * chosen one, all in a single transaction.
 */
package com.welsadex.healthyhebei.ui.register;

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
import com.welsadex.healthyhebei.frag.ExpenseListDepartmentFragment;
import com.welsadex.healthyhebei.frag.ExpenseListLiveFragment;
import com.welsadex.healthyhebei.utils.ToastUtils;

public class ExpenseListActivity extends BaseActivityFragment {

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
    private FragmentManager fragmentManager;
    private ExpenseListDepartmentFragment departmentFragment;//科室分类
    private ExpenseListLiveFragment liveFragment;//住院分类
    /**
     * Stays empty when the intent carries no "type" extra, which sends init to tab 1. Calling
     * equals on the literal "0" also routes a null extra to tab 1 without a NullPointerException.
     */
    String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_expense_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {

            // Must be set before showTab runs, because showTab starts its transaction from this
            // manager.
            fragmentManager = getSupportFragmentManager();

            //获取intent传过来的type参数
            Intent intent = getIntent();
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }

            if ("0".equals(type)) {
                setTitleText(getResources().getString(R.string.expense_list));
                showTab(0);
            } else {
                setTitleText("");
                showTab(1);
            }

    }

    /**
     * 显示所选的Fragment
     */
    private void showTab(int idx) {

            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The fields are refreshed from the manager by tag rather than trusted. After the
            // activity is recreated, the manager restores the old fragments, and this lookup keeps
            // a second copy from being added under the same tag. hideTabs depends on these
            // refreshed fields, so the lookups must come first.
            departmentFragment = (ExpenseListDepartmentFragment) fragmentManager.findFragmentByTag("tab1");
            liveFragment = (ExpenseListLiveFragment) fragmentManager.findFragmentByTag("tab2");
            hideTabs(ft);
            switch (idx) {
                case 0:
                    // Example: the first showTab(0) finds nothing tagged "tab1", so it creates and
                    // adds the fragment; a later call finds it and only shows it again.
                    if (departmentFragment == null) {
                        departmentFragment = new ExpenseListDepartmentFragment();
                        ft.add(R.id.frame, departmentFragment, "tab1");
                    } else {
                        ft.show(departmentFragment);
                    }
                    break;
                case 1:
                    if (liveFragment == null) {
                        liveFragment = new ExpenseListLiveFragment();
                        ft.add(R.id.frame, liveFragment, "tab2");
                    } else {
                        ft.show(liveFragment);
                    }
                    break;
                // Any other index hides both fragments and shows neither.
                default:
                    break;
            }
            ft.commit();


    }

    /**
     * 隐藏所有的Fragment
     * @param ft
     */
    private void hideTabs(FragmentTransaction ft) {
        // A fragment that has not been created yet has no tag match and is null here, so it is
        // skipped.
        if (departmentFragment != null) {
            ft.hide(departmentFragment);
        }
        if (liveFragment != null) {
            ft.hide(liveFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
            //取消正在显示的Toast
            ToastUtils.cancel();
    }
}
