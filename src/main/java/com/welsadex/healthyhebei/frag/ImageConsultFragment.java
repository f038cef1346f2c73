/*
 * Fragment that inflates fragment_image_consult and attaches no views or listeners in initView.
 */
package com.welsadex.healthyhebei.frag;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;

public class ImageConsultFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_consult;
    }

    @Override
    public void initView() {

    }
}
