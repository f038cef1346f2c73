/*
 * Binds one consultation record into a recycled list row; the base adapter calls convert for each
 * visible item with a holder for the layout given to the constructor. convert turns string codes
 * on the bean (consultation type, message type, rating flag, reply state and order state) into
 * labels. It writes them through the holder's text, image, visibility, rating and colour setters.
 * The re-consult button is the one control registered for clicks. Each branch writes a value for
 * the views it covers, even an empty one, so a reused row does not keep a label from an earlier
 * item.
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

public class InquiryRecordAdapter2 extends RecyclerViewHolder<InquiryRecordListUsridBean> {
    /**
     * layoutResId is the row layout inflated for each item and data is the list backing the rows;
     * both go straight to the base adapter.
     */
    public InquiryRecordAdapter2(int layoutResId, List<InquiryRecordListUsridBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InquiryRecordListUsridBean category) {
        String inquiry_type = category.inquiryType;
        // inquiryType "inquiry_5" shows video consultation and "inquiry_4" shows text-and-image
        // consultation. Any other code clears the label. Calling equals on the literal keeps a
        // null code from throwing.
        if ("inquiry_5".equals(inquiry_type)) {
            baseViewHolder.setText(R.id.tv_inquiry_typee, "视频咨询");
        } else if ("inquiry_4".equals(inquiry_type)) {
            baseViewHolder.setText(R.id.tv_inquiry_typee, "图文咨询");
        } else {
            baseViewHolder.setText(R.id.tv_inquiry_typee, "");
        }
        baseViewHolder.loadImage(R.id.civ_avatar, category.iconUrl);
        // Section name and doctor title share one view, joined by two spaces.
        baseViewHolder.setText(R.id.tv_section_name, category.sectionName + "  " + category.doctorTitle);
        // PriceFormatter decides the number format; only the yuan sign is prepended here.
        baseViewHolder.setText(R.id.tv_inquiry_fee, "￥" + PriceFormatter.formatPrice(category.inquiryFee));
        // For msgType 2 to 6 (voice, video, image, location, file), a bracketed placeholder is
        // shown instead of the content. Type 1 or any other type shows the raw chatContent.
        // msgType is read only when chatContent is non-empty.
        if (!TextUtils.isEmpty(category.chatContent)) {
            if (category.msgType.equals("1")){
                baseViewHolder.setText(R.id.tv_chatContent, category.chatContent);
            }else if (category.msgType.equals("2")){
                baseViewHolder.setText(R.id.tv_chatContent,"[语音消息]");
            }else if (category.msgType.equals("3")){
                baseViewHolder.setText(R.id.tv_chatContent,"[视频消息]");
            }else if (category.msgType.equals("4")){
                baseViewHolder.setText(R.id.tv_chatContent,"[图片消息]");
            }else if (category.msgType.equals("5")){
                baseViewHolder.setText(R.id.tv_chatContent,"[位置消息]");
            }else if (category.msgType.equals("6")){
                baseViewHolder.setText(R.id.tv_chatContent,"[文件]");
            }else {
                baseViewHolder.setText(R.id.tv_chatContent, category.chatContent);
            }
        } else {
            baseViewHolder.setText(R.id.tv_chatContent, "");
        }
        baseViewHolder.setText(R.id.tv_name, category.doctorName);
        baseViewHolder.addOnClickListener(R.id.tv_reinquiry);
        // isJudge "no" hides the rating bar and shows the not-rated label. Any other value, null
        // included, shows the bar and the score label.
        if("no".equals(category.isJudge)){
            baseViewHolder.setVisibility(R.id.rr_score,View.GONE);
            baseViewHolder.setText(R.id.tv_score_name,"未评价");
        }else {
            baseViewHolder.setVisibility(R.id.rr_score,View.VISIBLE);
            baseViewHolder.setText(R.id.tv_score_name,"打分");
            // A non-empty doctorScore must parse as a float, e.g. "4.5". An empty one resets the
            // bar's rating to 0.
            if(!TextUtils.isEmpty(category.doctorScore)){
                baseViewHolder.setRating(R.id.rr_score, Float.parseFloat(category.doctorScore));
            }else {
                baseViewHolder.setRating(R.id.rr_score, 0f);
            }
        }
        baseViewHolder.setText(R.id.tv_timecount, category.updateTime);
        // reply_state "true" shows the record as completed, with the fee in red and no refund
        // note. Otherwise it is shown as cancelled and order_state picks the note. "3" shows
        // refund failed, with the note red and the fee grey. "4" shows refunded, with the note
        // green and the fee grey. Anything else shows no note and a red fee.
        if("true".equals(category.reply_state)){
            baseViewHolder.setTextColorRes(R.id.tv_inquiry_fee,R.color.red);
            baseViewHolder.setText(R.id.tv_inquiry_state,"已完成");
            baseViewHolder.setText(R.id.tv_inquiry_fee_state,"");
        }else {
            baseViewHolder.setText(R.id.tv_inquiry_state,"已取消");
            if ("3".equals(category.order_state)){
                baseViewHolder.setText(R.id.tv_inquiry_fee_state,"(退款失败)");
                baseViewHolder.setTextColorRes(R.id.tv_inquiry_fee,R.color.text_dark_grey);
                baseViewHolder.setTextColorRes(R.id.tv_inquiry_fee_state,R.color.red);
            }else if ("4".equals(category.order_state)){
                baseViewHolder.setText(R.id.tv_inquiry_fee_state,"(已退款)");
                baseViewHolder.setTextColorRes(R.id.tv_inquiry_fee,R.color.text_dark_grey);
                baseViewHolder.setTextColorRes(R.id.tv_inquiry_fee_state,R.color.google_green);
            }else {
                baseViewHolder.setTextColorRes(R.id.tv_inquiry_fee,R.color.red);
                baseViewHolder.setText(R.id.tv_inquiry_fee_state,"");
                baseViewHolder.setTextColorRes(R.id.tv_inquiry_fee_state,R.color.red);
            }

        }

    }

}
