/*
 * Lists second-level sections and colors the selected row's name blue. Each section's online count
 * is shown as HTML-styled text, grey when the count is "0" and orange for any other value.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.Html;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.InquirySecondClzDpBean;

import java.util.List;

public class SecondClassAdapter extends RecyclerViewHolder<InquirySecondClzDpBean> {
    /**
     * -1 matches no row, so nothing is highlighted until a section is selected.
     */
    int selectedPosition = -1;

    public SecondClassAdapter(int layoutResId, List<InquirySecondClzDpBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder  helper, final InquirySecondClzDpBean  bean) {
        helper.setText(R.id.tv_second_clz, bean.sectionName);
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setTextColorRes(R.id.tv_second_clz, R.color.text_blue);
        } else {
            helper.setTextColorRes(R.id.tv_second_clz, R.color.text_reg);
        }

        // Html.fromHtml turns the font tags into styled text. Only the number's color differs
        // between the two branches, and only the exact string "0" takes the grey branch.
        String onlineNumber = bean.onlineNum;
        if (("0").equals(onlineNumber)) {
            helper.setText(R.id.tv_second_clz_onlinenumber, Html.fromHtml("<font color='#999999'>在线</font>" + "<font color='#999999'>" + onlineNumber + "</font>" + "<font color='#999999'>人</font>"));
        } else {
            helper.setText(R.id.tv_second_clz_onlinenumber, Html.fromHtml("<font color='#999999'>在线</font>" + "<font color='#fd8900'>" + onlineNumber + "</font>" + "<font color='#999999'>人</font>"));
        }
    }

    public void setSelectedPosition(int  position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
