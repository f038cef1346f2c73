/*
 * Video consultation screen that only inflates its layout; initView sets nothing up.
 */
package com.welsadex.healthyhebei.frag;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;

/**
 * 视频问诊
 */
public class VideoConsultFragment extends BaseFragment{

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_consult;
    }
}
