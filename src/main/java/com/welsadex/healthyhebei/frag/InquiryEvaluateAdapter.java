/*
 * Fills an inquiry-evaluation row with the doctor name, the section name, the date part of
 * judgeTime, and a star score parsed from doctorScore.
 */
package com.welsadex.healthyhebei.frag;

import android.text.TextUtils;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.InquiryEvaListItemBean;

import java.util.List;

public class InquiryEvaluateAdapter extends RecyclerViewHolder<InquiryEvaListItemBean> {

    public InquiryEvaluateAdapter(int layoutId, List<InquiryEvaListItemBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryEvaListItemBean item) {
        helper.setText(R.id.tv_doctor_name, item.doctorName);
        helper.setText(R.id.tv_hospital_info, item.sectionName);

        // The date view is set only when splitting on single spaces yields exactly two parts, so
        // "yyyy-MM-dd HH:mm" shows "yyyy-MM-dd". Any other shape, or an empty judgeTime, leaves
        // that view unchanged.
        if (!TextUtils.isEmpty(item.judgeTime)) {
            String[] split = item.judgeTime.split(" ");
            if (split.length == 2) {
                helper.setText(R.id.month, split[0]);
            }
        }

        if (!TextUtils.isEmpty(item.doctorScore)) {
            // An empty score shows no stars. A non-numeric score throws.
            helper.setRating(R.id.rr_score, Float.parseFloat(item.doctorScore));
        } else {
            helper.setRating(R.id.rr_score, 0f);
        }


    }


}
