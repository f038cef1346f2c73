/*
 * Shows patient names as chips, with the selected one in white text on a blue rounded shape and
 * the rest in regular text on a grey one. setSelectedPosition stores the choice and redraws the
 * list.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.PatientBean;

import java.util.List;

public class MemberItemAdapter extends RecyclerViewHolder<PatientBean> {
    /**
     * Defaults to 0, so the first member is selected until another position is set.
     */
    int selectedPosition;

    public MemberItemAdapter(int layoutResId, List<PatientBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder  helper, final PatientBean  bean) {
        helper.setText(R.id.tv_member_item, bean.patientName);

        // Both branches set color and background because rows are reused and would otherwise keep
        // the previous row's look.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColorRes(R.id.tv_member_item, R.color.white);
            helper.setBackgroundRes(R.id.tv_member_item, R.drawable.shape_blue_small_corner);
        } else {
            helper.setTextColorRes(R.id.tv_member_item, R.color.text_reg);
            helper.setBackgroundRes(R.id.tv_member_item, R.drawable.shape_grey_small_corner);
        }
    }

    public void setSelectedPosition(int  position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
