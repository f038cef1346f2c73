package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;
import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.DateUtils2;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.List;

/**
 * 在线问诊的消息列表适配器
 */
public class InquiryRecordAdapter extends RecyclerViewHolder<InquiryRecordListUsridBean> {

    /**
     * Read once at construction. convert reads the user from PreferenceUtils again and does not
     * use this field.
     */
    NUser user = PreferenceUtils.getNUser();

    public void setUser(NUser user) {
        this.user = user;
    }

    public InquiryRecordAdapter(int layoutId  , List<InquiryRecordListUsridBean> items ) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryRecordListUsridBean inquiryRecordListBean) {
        String inquiryType = inquiryRecordListBean.inquiryType;
        // inquiry_5 shows video consultation and inquiry_4 shows picture-and-text consultation.
        // Any other type shows an empty label.
        if ("inquiry_5".equals(inquiryType)) {
            helper.setText(R.id.tv_type, "视频咨询");
        } else {
            if ("inquiry_4".equals(inquiryType)) {
                helper.setText(R.id.tv_type, "图文咨询");
            } else {
                helper.setText(R.id.tv_type, "");
            }
        }
        String isRead = inquiryRecordListBean.isRead;//是否已读
        String sectionName = inquiryRecordListBean.sectionName;//科室名称
        if (!TextUtils.isEmpty("" + PreferenceUtils.getNUser().getSysUserId())) {
            // The unread marker is hidden for messages the current user sent. For other messages
            // it shows only when isRead is the string "false".
            if (PreferenceUtils.getNUser().getSysUserId().equals(inquiryRecordListBean.sender)) {
                helper.setVisibility(R.id.iv_read_state, View.GONE);
            } else {
                if ("false".equals(isRead))//未读
                {
                    helper.setVisibility(R.id.iv_read_state, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_read_state, View.GONE);
                }
            }
        }
        // An empty icon URL leaves the avatar as it was.
        if (!TextUtils.isEmpty(inquiryRecordListBean.iconUrl)) {
            helper.loadImage(R.id.civ_avatar, inquiryRecordListBean.iconUrl);
        }
        helper.setText(R.id.tv_name, inquiryRecordListBean.doctorName);
        helper.setText(R.id.tv_section_name, inquiryRecordListBean.sectionName);
        // Hours left in the 24-hour window after inquiryTime, clamped at zero. For example, -3
        // shows "0小时结束". Both branches below set the same text again.
        int remainingHours = DateUtils2.getRemainingHours(inquiryRecordListBean.inquiryTime, 24);
        helper.setText(R.id.tv_timecount, (remainingHours<0?0:remainingHours) + "小时结束");
        // Only the string "true" counts as replied. Any other value, including null, shows the
        // not-started layout.
        if ("true".equals(inquiryRecordListBean.reply_state)) {
            if (!TextUtils.isEmpty(inquiryRecordListBean.chatContent)) {

                // Codes 2 to 6 show a placeholder instead of the content. Code 1 and unknown codes
                // show the raw text.
                if (inquiryRecordListBean.msgType.equals("1")) {
                    helper.setText(R.id.tv_chatContent, inquiryRecordListBean.chatContent);//文字消息
                } else if (inquiryRecordListBean.msgType.equals("2")) {
                    helper.setText(R.id.tv_chatContent, "[语音消息]");//语音消息
                } else if (inquiryRecordListBean.msgType.equals("3")) {
                    helper.setText(R.id.tv_chatContent, "[视频消息]");//视频消息
                } else if (inquiryRecordListBean.msgType.equals("4")) {
                    helper.setText(R.id.tv_chatContent, "[图片消息]");//图片消息
                } else if (inquiryRecordListBean.msgType.equals("5")) {
                    helper.setText(R.id.tv_chatContent, "[位置消息]");//位置消息
                } else if (inquiryRecordListBean.msgType.equals("6")) {
                    helper.setText(R.id.tv_chatContent, "[文件]");
                } else {
                    helper.setText(R.id.tv_chatContent, inquiryRecordListBean.chatContent);
                }

            } else {
                helper.setText(R.id.tv_chatContent, "");
            }
            helper.setText(R.id.tv_timecount, Math.max(0, DateUtils2.getRemainingHours(inquiryRecordListBean.inquiryTime, 24)) + "小时结束");
            // Both branches set every view's visibility because rows are reused.
            helper.setVisibility(R.id.tv_chatContent, View.VISIBLE);
            helper.setVisibility(R.id.ll_not_begin, View.GONE);
            helper.setVisibility(R.id.iv_clock_holder, View.VISIBLE);
        } else {//未回复
            //显示计时器
            //不显示具体文字聊天内容
            helper.setText(R.id.tv_timecount, Math.max(0, DateUtils2.getRemainingHours(inquiryRecordListBean.inquiryTime, 24)) + "小时结束");
            helper.setVisibility(R.id.tv_chatContent, View.GONE);
            helper.setVisibility(R.id.ll_not_begin, View.VISIBLE);
            helper.setVisibility(R.id.iv_clock_holder, View.VISIBLE);
        }
    }
}
