/*
 * Hosts two fragments, picture inquiry and phone inquiry, in one container and switches tabs by
 * hiding one and showing the other rather than replacing. Both are looked up by their tags "pic"
 * and "tel" on each switch, so a fragment already in the manager is shown again instead of added
 * twice. init and both click handlers go through showFragment and then recolor the tab backgrounds
 * and labels to mark the selected tab.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.PhoneInquireFragment;
import com.welsadex.healthyhebei.frag.PicInquirFragment;

public class PicInquireActivity extends BaseActivityFragment {
    private FragmentManager fragmentManager;
    private PicInquirFragment picFragment;
    private PhoneInquireFragment phoneFragment;
    @Bind(R.id.line_pic)
    RelativeLayout line_pic;
    @Bind(R.id.line_tel)
    RelativeLayout line_tel;
    @Bind(R.id.txt_pic)
    TextView txt_pic;
    @Bind(R.id.txt_tel)
    TextView txt_tel;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.graphic_interrogation));
        // Must be set before showFragment, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        showFragment(0);
        line_pic.setBackgroundResource(R.color.title_blue);
        line_tel.setBackgroundResource(R.color.white);
        txt_pic.setTextColor(getResources().getColor(R.color.title_blue));
        txt_tel.setTextColor(getResources().getColor(R.color.text_main));
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Re-reading both fields from the manager on every switch keeps them pointing at the
        // fragments actually attached under each tag.
        picFragment = (PicInquirFragment) fragmentManager.findFragmentByTag("pic");
        phoneFragment = (PhoneInquireFragment) fragmentManager.findFragmentByTag("tel");

        // Hiding both first leaves the one shown next as the only visible fragment; a fragment
        // that is still null is skipped.
        hideAllFragments(transaction);
        // Any index other than 0 or 1 hides both and adds nothing.
        switch (index) {
            case 0:
                // The first visit creates and adds the fragment under its tag; later visits only
                // show it, so its view is kept across tab switches.
                if (picFragment == null) {
                    picFragment = new PicInquirFragment();
                    transaction.add(R.id.framelayout_evaluate, picFragment, "pic");
                } else
                    transaction.show(picFragment);
                break;

            case 1:
                if (phoneFragment == null) {
                    phoneFragment = new PhoneInquireFragment();
                    transaction.add(R.id.framelayout_evaluate, phoneFragment, "tel");
                } else
                    transaction.show(phoneFragment);
                break;
        }
        // commit schedules the transaction to run later rather than running it at once.
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (picFragment != null) transaction.hide(picFragment);
        if (phoneFragment != null) transaction.hide(phoneFragment);
    }

    @OnClick(R.id.in_pic)
    public void in_pic() {
        showFragment(0);
        // The selected tab gets a title_blue background and text, the other a white background and
        // text_main text, the same scheme init applies for index 0.
        line_pic.setBackgroundResource(R.color.title_blue);
        line_tel.setBackgroundResource(R.color.white);
        txt_pic.setTextColor(getResources().getColor(R.color.title_blue));
        txt_tel.setTextColor(getResources().getColor(R.color.text_main));

    }

    @OnClick(R.id.in_tel)
    public void in_tel() {
        showFragment(1);
        // Same as in_pic with the two tabs' colors swapped.
        line_pic.setBackgroundResource(R.color.white);
        line_tel.setBackgroundResource(R.color.title_blue);
        txt_pic.setTextColor(getResources().getColor(R.color.text_main));
        txt_tel.setTextColor(getResources().getColor(R.color.title_blue));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_inquire;
    }
}
