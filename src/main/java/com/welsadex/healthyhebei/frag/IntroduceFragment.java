/*
 * Shows the introduction text passed in the fragment arguments, or an empty-state view instead of
 * the scroll container when there is none. Each branch makes exactly one of the two views visible.
 */
package com.welsadex.healthyhebei.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;

public class IntroduceFragment extends BaseFragment {

    @Bind(R.id.sc_container)
    ScrollView sc_container;
    @Bind(R.id.ll_empty)
    LinearLayout noDataTips;
    private String introduction;
    private TextView introductionView;
    private TextView skilledView;
    private String doctorId;

    @Override
    public void initView() {
        // These two views are not bound by the view binder; they are looked up on rootView, which
        // has to be inflated before initView runs.
        introductionView = (TextView) rootView.findViewById(R.id.tv_doctor_introduction);
        skilledView = (TextView) rootView.findViewById(R.id.tv_doctorskilled);
        Bundle args = getArguments();
        if (args != null) {
            introduction = args.getString("introduction");
            // doctorId is read and stored but is not used anywhere in this class.
            doctorId = args.getString("doctorId");
            if (introduction != null) {
                // An empty string or the literal text "null" counts as having no introduction, the
                // same as a missing key.
                if (TextUtils.isEmpty(introduction) || "null".equals(introduction)) {
                    noDataTips.setVisibility(View.VISIBLE);
                    sc_container.setVisibility(View.GONE);
                } else {
                    sc_container.setVisibility(View.VISIBLE);
                    noDataTips.setVisibility(View.GONE);
                    introductionView.setText("简介：" + introduction);
                    // Both text views receive the same prefixed introduction text.
                    skilledView.setText("简介：" + introduction);
                }

            } else {
                noDataTips.setVisibility(View.VISIBLE);
                sc_container.setVisibility(View.GONE);
            }
        } else {
            // No arguments at all also leads to the empty view.
            sc_container.setVisibility(View.GONE);
            noDataTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce;
    }
}
