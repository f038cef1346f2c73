/*
 * Fills a detailed recommended-doctor row with avatar, name, section, title, hospital, specialty,
 * text and video consultation fees, online state, which consultation types are open, average score
 * and consultation count. Several fields fall back when the bean value is empty: a placeholder
 * specialty, a free label for empty or zero fees, and a score of 5.0.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;
import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.RecommendDoctorBean;
import com.welsadex.healthyhebei.utils.PriceFormatter;

import java.util.List;

/**
 * <p/>
 * Description : 推荐的专家<br/>
 */
public class RecommendDoctorDetailAdapter extends RecyclerViewHolder<RecommendDoctorBean> {
    public RecommendDoctorDetailAdapter(int layoutResId, List<RecommendDoctorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder  helper, RecommendDoctorBean  bean) {
        helper.setAvatarUrl(R.id.iv_avatar, bean.iconUrl);

        helper.setText(R.id.tv_docter_name, bean.doctorName);
        helper.setText(R.id.tv_section_name, bean.sectionName);
        helper.setText(R.id.tv_doctor_class, bean.doctorTitle);
        helper.setText(R.id.tv_hospital_name, bean.HospitalName);

        if (!TextUtils.isEmpty(bean.goodAt)) {
            helper.setText(R.id.tv_doctoer_goodat, "擅长: " + bean.goodAt);
        } else {
            helper.setText(R.id.tv_doctoer_goodat, "擅长: 暂无");
        }
        // A fee counts as free when it is empty, "0.00" or "0". Any other string, even "0.0", goes
        // through PriceFormatter.formatFee after the yuan sign.
        if (TextUtils.isEmpty(bean.fileFee) || "0.00".equals(bean.fileFee)||"0".equals(bean.fileFee)) {
            helper.setText(R.id.tv_inquiry_fee_teletext, "免费");

        } else {

            helper.setText(R.id.tv_inquiry_fee_teletext, "￥ " + PriceFormatter.formatFee(bean.fileFee));
        }
        if (TextUtils.isEmpty(bean.videoFee) || "0.00".equals(bean.videoFee) || "0".equals(bean.videoFee)) {
            helper.setText(R.id.tv_inquiry_fee_video,  "免费");

        } else {
            helper.setText(R.id.tv_inquiry_fee_video, "￥ " + PriceFormatter.formatFee(bean.videoFee));

        }
        // Only the exact string "true" marks the doctor online. Null or any other value shows the
        // grey offline badge.
        if ("true".equals(bean.isOnline)) {
            helper.setText(R.id.tv_online_teletext_state,"在线");
            helper.setBackgroundRes(R.id.tv_online_teletext_state, R.drawable.shape_blue_rounded_corner);

        } else {
            helper.setBackgroundRes(R.id.tv_online_teletext_state,R.drawable.shape_grey_rounded_corner);
            helper.setText(R.id.tv_online_teletext_state, "离线");
        }

        // Each consultation-type row is visible only for the exact value "true" and is gone
        // otherwise, so it takes no space.
        helper.setVisibility(R.id.ll_support_teletext,"true".equals( bean.fileIsOpen)?View.VISIBLE: View.GONE);
        helper.setVisibility(R.id.ll_support_video,"true".equals( bean.videoIsOpen)?View.VISIBLE: View.GONE);
        // The container uses a looser test than the two rows above: it stays visible when either
        // flag is non-empty and not "false". For example, fileIsOpen "1" keeps it shown.
        if ((!TextUtils.isEmpty(bean.fileIsOpen) && !"false".equals(bean.fileIsOpen) || !TextUtils.isEmpty(bean.videoIsOpen) && !"false".equals(bean.videoIsOpen))){
            helper.setVisibility(R.id.ll_inquirytype_container,View.VISIBLE);
        }else {
            helper.setVisibility(R.id.ll_inquirytype_container,View.GONE);
        }

        // A missing score is shown as 5.0; otherwise the score string is formatted by formatPrice.
        if (TextUtils.isEmpty(bean.avgScore)) {
            helper.setImageResource(R.id.iv_eva_star, R.drawable.bg_ico_star_set);
            helper.setText(R.id.tv_avgScore,"5.0");
        } else {
            helper.setImageResource(R.id.iv_eva_star, R.drawable.bg_ico_star_set);
            helper.setText(R.id.tv_avgScore, PriceFormatter.formatPrice(bean.avgScore));
        }

        helper.setText(R.id.tv_hot,bean.inquiryNum+"次咨询");
    }
}
