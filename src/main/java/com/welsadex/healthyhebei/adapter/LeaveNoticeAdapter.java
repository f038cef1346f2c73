/*
 * Lists leave-hospital notices, each row showing the bean's position value as its order label
 * beside the notice content.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.LeaveHospitalNoticeBean;

import java.util.List;

public class LeaveNoticeAdapter extends RecyclerViewHolder<LeaveHospitalNoticeBean> {

    public LeaveNoticeAdapter(int layoutResId, List<LeaveHospitalNoticeBean> data) {
        super(layoutResId, data);
    }


    /**
     * The order label comes from the bean field, not from the row's layout position, so it shows
     * whatever the data carries.
     */
    @Override
    protected void convert(BaseViewHolder  helper, LeaveHospitalNoticeBean  item) {
          helper.setText(R.id.tv_order, item.position);
        helper.setText(R.id.tv_notice_content, item.content);

    }
}
