/*
 * Fills one finished-inquiry row. It sets a type label from inquiryType, then the avatar, doctor
 * name, section with title, formatted fee and update time. Last, it shows either the evaluation
 * button or the score stars, and registers the row's two clickable children.
 */
package com.welsadex.healthyhebei.inquiry;

import android.text.TextUtils;
import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.utils.PriceFormatter;

import java.util.List;

/**
 * Rows of the finished inquiries with their rating: a doctor not yet rated (isJudge "no") shows
 * the "待评价" button, a rated one the stars of doctorScore. "待评价" and "咨询他" are clickable
 * children the fragment handles.
 */
public class InquiryScoreAdapter extends RecyclerViewHolder<InquiryRecordListUsridBean> {

    public InquiryScoreAdapter(int layoutResId, List<InquiryRecordListUsridBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryRecordListUsridBean item) {
        // Only inquiry_5 and inquiry_4 get a label. Any other type sets empty text, so a recycled
        // row never keeps the previous row's label.
        if ("inquiry_5".equals(item.inquiryType)) {
            helper.setText(R.id.tv_inquiry_typee, "视频咨询");
        } else if ("inquiry_4".equals(item.inquiryType)) {
            helper.setText(R.id.tv_inquiry_typee, "图文咨询");
        } else {
            helper.setText(R.id.tv_inquiry_typee, "");
        }
        helper.loadImage(R.id.civ_avatar, item.iconUrl);
        helper.setText(R.id.tv_name, item.doctorName);
        helper.setText(R.id.tv_section_name, item.sectionName + "  " + item.doctorTitle);
        helper.setText(R.id.tv_inquiry_fee, "￥" + PriceFormatter.formatPrice(item.inquiryFee));
        helper.setText(R.id.tv_timecount, item.updateTime);
        // Only the exact value "no" counts as unrated. Anything else, including null, shows the
        // stars.
        if ("no".equals(item.isJudge)) {
            helper.setVisibility(R.id.rr_score, View.GONE);
            helper.setVisibility(R.id.tv_eva_state, View.VISIBLE);
            helper.setText(R.id.tv_eva_state, "待评价");
        } else {
            helper.setVisibility(R.id.tv_eva_state, View.GONE);
            helper.setVisibility(R.id.rr_score, View.VISIBLE);
            // A null or empty score shows zero stars; otherwise the text is parsed, so "4.5" shows
            // four and a half stars.
            if (!TextUtils.isEmpty(item.doctorScore)) {
                helper.setRating(R.id.rr_score, Float.parseFloat(item.doctorScore));
            } else {
                helper.setRating(R.id.rr_score, 0f);
            }
        }
        // Both children are registered on every bind, even when tv_eva_state is hidden.
        helper.addOnClickListener(R.id.tv_eva_state);
        helper.addOnClickListener(R.id.tv_reinquiry);
    }
}
