/*
 * Shows a picture inquiry screen whose commit button opens BaseWebActivity with the extra
 * webviewCode set to 204; that click is the screen's only behavior.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;

public class PicInquirFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_inquir;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.commit)
    public void commit(){
        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
        intent.putExtra("webviewCode", 204);
        startActivity(intent);
    }
}
