/*
 * Appointment screen with two tabs whose content is swapped into the frame container: the
 * department tab shows OkAppointFragment_sw and the hospitalization tab shows MyRegFragment.
 * Launch extras decide which tab opens first: a "reg" extra selects hospitalization. A "src" extra
 * makes both the title-bar back and the hardware back key open MainActivity instead of simply
 * leaving.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.OkAppointFragment_sw;
import com.welsadex.healthyhebei.ui.other.MainActivity;

public class MyAppointActivity extends BaseActivityFragment {

    private FragmentManager fragmentManager;
    /**
     * True when the launch intent has a "src" extra, whatever its value.
     */
    boolean returnToMain;
    /**
     * True when the launch intent has a "reg" extra; it selects the hospitalization tab at start.
     */
    boolean showHospitalization;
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
        setTitleText("我的预约");
        Intent intent = getIntent();
        if (intent.hasExtra("src")) {
            returnToMain = true;
        }
        if (intent.hasExtra("reg")) {
            showHospitalization = true;
        }
        fragmentManager = getSupportFragmentManager();
        setupTabs();
    }

    @Override
    public void Back(View v) {
        if (returnToMain) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.Back(v);
        }
    }

    /**
     * Handles the hardware back key the same way as Back. Returning true consumes the event, so
     * the default back handling does not also run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && returnToMain) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The listener is attached before the initial setChecked, so checking the starting tab fires
     * it and loads the first fragment. Checking before the listener is set would load no fragment.
     */
    private void setupTabs() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.department:
                        // The selected tab's text and its indicator use title_blue; the other tab
                        // reverts to text_reg with a white indicator.
                        department.setTextColor(getResources().getColor(R.color.title_blue));
                        hospitalization.setTextColor(getResources().getColor(R.color.text_reg));
                        view1.setBackgroundResource(R.color.title_blue);
                        view2.setBackgroundResource(R.color.white);
                        showTab(0);
                        break;
                    case R.id.hospitalization:
                        department.setTextColor(getResources().getColor(R.color.text_reg));
                        hospitalization.setTextColor(getResources().getColor(R.color.title_blue));
                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.title_blue);
                        showTab(1);
                        break;
                    default:
                        break;
                }
            }
        });
        if (showHospitalization) {
            hospitalization.setChecked(true);
        } else {
            department.setChecked(true);
        }
    }

    //导航更改Fragment页面的效果
    private void showTab(int idx) {
        // Each switch builds a new fragment and replaces the current one, so a tab's state is not
        // kept when the user switches away and back.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (idx == 0)
            ft.replace(R.id.frame, new OkAppointFragment_sw());
        else
            ft.replace(R.id.frame, new MyRegFragment());
        ft.commit();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_reg;
    }
}
