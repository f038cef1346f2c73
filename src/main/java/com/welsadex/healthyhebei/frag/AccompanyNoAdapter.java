/*
 * Binds one open accompany order to its row layout. convert turns the order state into a label and
 * sets what each state shows: showButton adds the action button, and showNurse adds the nurse
 * block. The remaining fields are copied straight into text views. The action button is registered
 * as a clickable child on every bind, so an item-child listener added to the RecyclerView receives
 * its taps. All drawing goes through BaseViewHolder, which looks up each view of the row once and
 * then reuses it.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;

import java.util.List;

/**
 * Rows of the open accompany orders (accompanyType 1). The state picks the label and the button:
 * 0 "继续支付", 2 and 3 "取消订单"; states 3 and 4 also show the nurse with sex, stars and order
 * count. The button is a clickable child the fragment handles.
 */
public class AccompanyNoAdapter extends RecyclerViewHolder<AccompanyOrderBean> {

    public AccompanyNoAdapter(int layoutResId, List<AccompanyOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccompanyOrderBean item) {
        helper.setText(R.id.tv_item_accompany_refund_time, item.creatTime);

        // 0：未支付 1：系统取消 2：陪诊申请中 3：陪诊准备中 4：陪诊进行中 5：已完成 6：已取消并退款
        String orderStateStr = null;
        // The state arrives as text and is parsed as a double, then truncated, so "3" and "3.0"
        // both pick case 3. A null or empty state, or a value outside 0 to 6, leaves the label
        // null and sets no visibility.
        if (item.order_state != null && !item.order_state.isEmpty()) {
            switch ((int) Double.parseDouble(item.order_state)) {
                // Each case from 0 to 6 sets both the button block and the nurse block. Holders
                // are reused, so a row bound earlier may have left either block visible.
                case 0:
                    orderStateStr = "未支付";
                    showButton(helper, "继续支付");
                    helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);
                    break;
                case 1:
                    orderStateStr = "系统取消";
                    helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                    helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);
                    break;
                case 2:
                    orderStateStr = "陪诊申请中";
                    showButton(helper, "取消订单");
                    helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);
                    break;
                case 3:
                    orderStateStr = "陪诊准备中";
                    showButton(helper, "取消订单");
                    showNurse(helper, item);
                    break;
                case 4:
                    orderStateStr = "陪诊进行中";
                    helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                    showNurse(helper, item);
                    break;
                case 5:
                    orderStateStr = "已完成";
                    helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                    helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);
                    break;
                case 6:
                    orderStateStr = "已取消并退款";
                    helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                    helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);
                    break;
            }
        }
        // This is set after the switch so that every state writes its label; when no case matched,
        // the null label shows as empty text.
        helper.setText(R.id.tv_accompany_refund_qu_xiao_type, orderStateStr);
        helper.setText(R.id.tv_accompany_refund_type, item.accompanyType);
        helper.setText(R.id.tv_accompany_refund_connect_person, item.patientname);
        helper.setText(R.id.tv_accompany_refund_connect_fang_shi, item.phone);
        helper.setText(R.id.tv_accompany_refund_ac_time, item.accompanyTime);
        helper.setText(R.id.tv_accompany_refund_hospital, item.HospitalName);
        helper.setText(R.id.tv_accompany_refund_order_money, "￥" + item.accompanyFee);
        // Registering again on a rebind adds nothing, because clickable ids are kept in a set.
        helper.addOnClickListener(R.id.btn_accompany_refund_again);
    }

    /**
     * Both the block and the button text are set, so a reused row shows the label of its own state
     * rather than the previous one.
     */
    private void showButton(BaseViewHolder helper, String text) {
        helper.setVisibility(R.id.rl_accompany_again_, View.VISIBLE);
        helper.setText(R.id.btn_accompany_refund_again, text);
    }

    /**
     * Nurse block: Sex "true" is a woman, anything else a man; the average score is truncated and
     * lights that many of the five stars from the left (icon_xing_2x lit, icon_xing_3x unlit),
     * scores above 5 light all five.
     */
    private void showNurse(BaseViewHolder helper, AccompanyOrderBean item) {
        helper.setVisibility(R.id.rl_hu_shi_information, View.VISIBLE);
        if (item.Sex != null && !item.Sex.isEmpty()) {
            if (item.Sex.equals("true")) {
                helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_woman);
                helper.setText(R.id.tv_hu_shi_sex, "女");
            } else {
                helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_man);
                helper.setText(R.id.tv_hu_shi_sex, "男");
            }
        } else {
            helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_man);
            helper.setText(R.id.tv_hu_shi_sex, "男");
        }
        helper.setText(R.id.tv_hu_shi_name, item.NurseName);
        // For example, avgScore "3.7" parses to 3, lighting stars one to three and leaving four
        // and five unlit. A missing score stays 0 and lights none.
        int score = 0;
        if (item.avgScore != null && !item.avgScore.isEmpty()) {
            score = (int) Double.parseDouble(item.avgScore);
        }
        int[] stars = {R.id.iv_hu_shi_xing1, R.id.iv_hu_shi_xing2, R.id.iv_hu_shi_xing3,
                R.id.iv_hu_shi_xing4, R.id.iv_hu_shi_xing5};
        for (int i = 0; i < stars.length; i++) {
            helper.setImageResource(stars[i], i < score ? R.drawable.icon_xing_2x : R.drawable.icon_xing_3x);
        }
        // For example, accompanyNo 12 shows as "12单".
        helper.setText(R.id.tv_hu_shi_order_number, item.accompanyNo + "单");
    }
}
