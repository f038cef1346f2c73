/*
 * A screen whose layout id comes from getLayoutId and which holds two ButterKnife-bound
 * RecyclerViews plus an empty list of InquiryFirstClzDpBean and one of InquirySecondClzDpBean;
 * init leaves all of them as they are.
 */
package com.welsadex.healthyhebei.inquiry;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryFirstClzDpBean;
import com.welsadex.healthyhebei.bean.InquirySecondClzDpBean;

import java.util.ArrayList;
import java.util.List;

public class DesignInquiryDepartmentListActivity extends BaseActivity {
    /**
     * Assigned by the matching ViewBinder's bind from the ids named here, and set back to null by
     * its unbind.
     */
    @Bind(R.id.rv_first_clz)
    RecyclerView rv_first_clz;
    @Bind(R.id.rv_second_clz)
    RecyclerView rv_second_clz;
    List<InquiryFirstClzDpBean> firstClzList = new ArrayList<>();
    List<InquirySecondClzDpBean> secondClzList = new ArrayList<>();
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.design_inquiry_dp_list;
    }
}
