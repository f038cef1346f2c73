/*
 * Shows a hospital's floor guide as two tabs, a building list and a plane map, and gives each one
 * the hospitalInfo object from the launching intent. init reads that object and the fragment
 * manager, then initTabs installs the tab listener and checks the first button. The listener
 * restyles the buttons and underlines and calls showTab. showTab hides every existing tab fragment
 * and adds or shows the selected one in a single transaction.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.bean.Hospital2BeanN;
import com.welsadex.healthyhebei.frag.HospitalBuildingListFragment;
import com.welsadex.healthyhebei.frag.PlaneMapFragment;

public class FloorGuideActivity extends BaseActivityFragment {
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.radio1)
    RadioButton radioButton1;
    @Bind(R.id.radio2)
    RadioButton radioButton2;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    /**
     * Taken from the hospitalInfo extra; if that extra is absent it is null and is passed as null
     * to both fragments.
     */
    private Hospital2BeanN hospitalInfo;
    private FragmentManager fragmentManager;
    private HospitalBuildingListFragment buildingFragment;
    private PlaneMapFragment floorFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_floor_guide;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("楼层导航");
        hospitalInfo = (Hospital2BeanN) getIntent().getSerializableExtra("hospitalInfo");
        // Must be set before initTabs, because checking the first button calls showTab at once and
        // showTab uses it.
        fragmentManager = getSupportFragmentManager();
        initTabs();

    }

    private void initTabs() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        radioButton1.setTextColor(getResources().getColor(
                                R.color.title_blue));
                        radioButton2.setTextColor(getResources().getColor(
                                R.color.text_reg));
                        view1.setBackgroundResource(R.color.title_blue);
                        view2.setBackgroundResource(R.color.white);
                        showTab(0);
                        break;
                    case R.id.radio2:
                        radioButton1.setTextColor(getResources().getColor(
                                R.color.text_reg));
                        radioButton2.setTextColor(getResources().getColor(
                                R.color.title_blue));
                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.title_blue);
                        showTab(1);
                        break;
                }
            }
        });
        // Checking radio1 fires the listener, so the building list appears without a tap from the
        // user.
        radioButton1.setChecked(true);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The fragments are looked up by tag on every call rather than taken only from the fields,
        // so fragments the manager already holds, for example after the activity is recreated, are
        // shown instead of being added again.
        buildingFragment = (HospitalBuildingListFragment) fragmentManager.findFragmentByTag("tab1");
        floorFragment = (PlaneMapFragment) fragmentManager.findFragmentByTag("tab2");

        hideAllFragments(transaction);
        // An index other than 0 or 1 only hides both tabs and commits.
        switch (index) {
            case 0:
                if (buildingFragment == null) {
                    buildingFragment = new HospitalBuildingListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hospitalInfo",hospitalInfo);
                    buildingFragment.setArguments(bundle);
                    transaction.add(R.id.frame, buildingFragment, "tab1");
                } else {
                    transaction.show(buildingFragment);
                }
                break;
            case 1:
                if (floorFragment == null) {
                    floorFragment = new PlaneMapFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hospitalInfo",hospitalInfo);
                    floorFragment.setArguments(bundle);
                    transaction.add(R.id.frame, floorFragment, "tab2");
                } else {
                    transaction.show(floorFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Uses the fields that showTab has just refreshed from the tags, so it hides whichever tab
     * fragments the manager currently holds.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (buildingFragment != null)
            transaction.hide(buildingFragment);
        if (floorFragment != null)
            transaction.hide(floorFragment);
    }
}
