/*
 * On init, sets the title and places a FollowDoctorListFragment into the framelayout_attention
 * container. The fragment is replaced rather than added, so running init again does not stack
 * copies.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.FollowDoctorListFragment;

public class MyAttentionActivity extends BaseActivityFragment {

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("我的关注");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_attention, new FollowDoctorListFragment());  //我关注的医生
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_attention;
    }
}
