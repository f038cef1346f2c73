/*
 * Lists first-level section entries by section name, with one selected row in blue text on white
 * and all others in regular text on the blank color. setSelectedPosition stores the choice and
 * redraws the whole list so each row is bound again.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.InquiryFirstClzDpBean;

import java.util.List;

public class FirstClassAdapter extends RecyclerViewHolder<InquiryFirstClzDpBean> {
    /**
     * Starts at 0, so the first section is shown as selected before any call to
     * setSelectedPosition.
     */
    int selectedPosition;

    public FirstClassAdapter(int layoutResId, List<InquiryFirstClzDpBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder  helper, final InquiryFirstClzDpBean  bean) {
        helper.setText(R.id.tv_first_clz, bean.sectionName);
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setTextColorRes(R.id.tv_first_clz, R.color.text_blue);
            helper.setBackgroundColor(R.id.tv_first_clz, context.getResources().getColor(R.color.white));
        } else {
            helper.setTextColorRes(R.id.tv_first_clz, R.color.text_reg);
            helper.setBackgroundColor(R.id.tv_first_clz, context.getResources().getColor(R.color.bg_blank));

        }

    }

    public void setSelectedPosition(int  position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
