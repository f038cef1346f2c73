/*
 * Consultation entry screen. Two of its rows open the MedicalDataActivity form, each passing a
 * different flag; the expert row is bound but its handler has an empty body.
 */
package com.welsadex.healthyhebei.frag;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.ui.inquiry.MedicalDataActivity;

/**
 * 描述: 问诊
 */
public class InterrogationFragment extends BaseFragment {

    /*****************************--回调--************************************************/

    @Override
    public int getLayoutId() {
        // This layout must contain all three row ids, or the generated binder throws during
        // binding.
        return R.layout.fragment_interrogation;
    }

    @Override
    public void initView() {

    }

    /*****************************--监听--************************************************/

    @OnClick(R.id.rl_interrogation_Speed_consulting)
    void toSpeedConsulting() {
        // With "speed", MedicalDataActivity uses the quick-consultation title and leaves the tips
        // row visible.
        startActivity(MedicalDataActivity.newIntent(getActivity(),"speed"));
    }

    @OnClick(R.id.rl_interrogation_Free_consulting)
    void toFreeConsulting() {
        // With "free", the form gets a data-entry title and hides its tips row.
        startActivity(MedicalDataActivity.newIntent(getActivity(),"free"));
    }

    @OnClick(R.id.rl_interrogation_Expert_consulting)
    void toExpertConsulting() {
    }
}
