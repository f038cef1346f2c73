/*
 * Shows a three-tab consult screen where a radio group picks which of three fragments fills the
 * frame container. `init` takes the support FragmentManager, wires the radio listener and checks
 * the first button. Each check change recolours the button labels and indicator views, then calls
 * `showTab`. `showTab` re-reads the fragments by tags "tab1" to "tab3", hides every one that
 * exists, then adds the chosen fragment on first use or shows it. As a result, each tab's fragment
 * is created once and kept alive while hidden.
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
import com.welsadex.healthyhebei.frag.ImageConsultFragment;
import com.welsadex.healthyhebei.frag.SpeechConsultFragment;
import com.welsadex.healthyhebei.frag.VideoConsultFragment;

public class MyConsultActivity extends BaseActivityFragment {

    /**
     * These fields are package-visible so the generated ViewBinder can assign them.
     */
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;


    @Bind(R.id.radio1)
    RadioButton radioButton1;
    @Bind(R.id.radio2)
    RadioButton radioButton2;
    @Bind(R.id.radio3)
    RadioButton radioButton3;

    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.view3)
    View view3;

    /**
     * Field names do not follow tab order: index 1 and tag "tab2" hold the video fragment in
     * `tab2Fragment`, and index 2 and tag "tab3" hold the speech fragment in `tab3Fragment`.
     */
    private ImageConsultFragment tab1Fragment;
    private SpeechConsultFragment tab3Fragment;
    private VideoConsultFragment tab2Fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;




    @Override
    public int getLayoutId() {
        return R.layout.activity_my_consult;

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("我的咨询");
        // Must be set before initRadioGroup(), because checking the first radio button there fires
        // the listener, which calls showTab(0) and uses fragmentManager.
        fragmentManager = getSupportFragmentManager();
        initRadioGroup();
        // `setChecked` only fires the listener when the check state changes, so this call makes
        // sure the first tab appears either way. If the listener already ran, this second call
        // finds the fragment just added and only shows it.
        showTab(0);
    }


    // Tab switching: recolour the tab indicators and show the matching fragment
    private void initRadioGroup() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking radio2 paints radioButton2 and view2 in title_blue, sets
                // the others to text_reg and white, and shows index 1, the video fragment.
                switch (checkedId) {
                    case R.id.radio1:
                        radioButton1.setTextColor(getResources().getColor(R.color.title_blue));
                        radioButton2.setTextColor(getResources().getColor(R.color.text_reg));
                        radioButton3.setTextColor(getResources().getColor(R.color.text_reg));
                        view1.setBackgroundResource(R.color.title_blue);
                        view2.setBackgroundResource(R.color.white);
                        view3.setBackgroundResource(R.color.white);


                        showTab(0);

                        break;
                    case R.id.radio2:
                        radioButton1.setTextColor(getResources().getColor(R.color.text_reg));
                        radioButton2.setTextColor(getResources().getColor(R.color.title_blue));
                        radioButton3.setTextColor(getResources().getColor(R.color.text_reg));

                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.title_blue);
                        view3.setBackgroundResource(R.color.white);



                        showTab(1);

                        break;
                    case R.id.radio3:
                        radioButton1.setTextColor(getResources().getColor(R.color.text_reg));
                        radioButton2.setTextColor(getResources().getColor(R.color.text_reg));
                        radioButton3.setTextColor(getResources().getColor(R.color.title_blue));

                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.white);
                        view3.setBackgroundResource(R.color.title_blue);

                        showTab(2);

                        break;
                    // Ids other than the three buttons leave colours and fragments unchanged.
                    default:
                        break;
                }
            }
        });
        radioButton1.setChecked(true);

    }


    private void showTab(int index) {
        // `commit` below is asynchronous, so pending adds are flushed first. Without this, a
        // back-to-back call (as in `init`) would not find the new fragment by tag and would add a
        // duplicate.
        fragmentManager.executePendingTransactions();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The fields are refreshed from the manager rather than trusted. This lets fragments the
        // system restored after recreation be reused instead of added again.
        tab1Fragment = (ImageConsultFragment) fragmentManager.findFragmentByTag("tab1");
        tab2Fragment = (VideoConsultFragment) fragmentManager.findFragmentByTag("tab2");
        tab3Fragment = (SpeechConsultFragment) fragmentManager.findFragmentByTag("tab3");

        // Hides every tab that already exists, so only the selected fragment stays visible after
        // the transaction.
        hideAllTabs(fragmentTransaction);

        switch (index) {
            case 0:
                if (tab1Fragment == null) {
                    tab1Fragment = new ImageConsultFragment();
                    // The tag is what lets later `findFragmentByTag` calls locate this instance.
                    fragmentTransaction.add(R.id.frame, tab1Fragment, "tab1");
                } else {
                    fragmentTransaction.show(tab1Fragment);
                }
                break;
            case 1:
                if (tab2Fragment == null) {
                    tab2Fragment = new VideoConsultFragment();
                    fragmentTransaction.add(R.id.frame, tab2Fragment, "tab2");
                } else {
                    fragmentTransaction.show(tab2Fragment);
                }
                break;
            case 2:
                if (tab3Fragment == null) {
                    tab3Fragment = new SpeechConsultFragment();
                    fragmentTransaction.add(R.id.frame, tab3Fragment, "tab3");
                } else {
                    fragmentTransaction.show(tab3Fragment);
                }
                break;
        }
        fragmentTransaction.commit();


    }


    /**
     * Relies on the fields `showTab` just refreshed. A null field means that tab was never opened
     * and is skipped.
     */
    private void hideAllTabs(FragmentTransaction transaction) {
        if (tab1Fragment != null) {
            transaction.hide(tab1Fragment);
        }
        if (tab2Fragment != null) {
            transaction.hide(tab2Fragment);
        }
        if (tab3Fragment != null) {
            transaction.hide(tab3Fragment);
        }
    }


}
