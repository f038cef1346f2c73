/*
 * Binds each accompany order to a row: creation time, a state label from the numeric state, type,
 * contact, phone, time, hospital and fee with a ￥ prefix. The button container is hidden at the
 * start of each bind and shown again only in the one case the state switch allows.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;

import java.util.List;

/**
 * Rows of the finished accompany orders (accompanyType 2). Only a finished order (state 5) not yet
 * rated (judgeType "0") shows the "评价" button, a clickable child the fragment handles.
 */
public class AccompanyOkAdapter extends RecyclerViewHolder<AccompanyOrderBean> {

    public AccompanyOkAdapter(int layoutResId, List<AccompanyOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccompanyOrderBean item) {
        helper.setText(R.id.tv_item_accompany_refund_time, item.creatTime);
        String orderState = null;
        // Hidden before the switch so that a row which does not reach the state 5 case never ends
        // with the button showing.
        helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
        if (item.order_state != null && !item.order_state.isEmpty()) {
            // The state text is parsed as a double and cut to an int, so "5.0" becomes 5 and "2.7"
            // becomes 2; text that is not a number throws NumberFormatException.
            switch ((int) Double.parseDouble(item.order_state)) {
                case 0:
                    orderState = "未支付";
                    break;
                case 1:
                    orderState = "系统取消";
                    break;
                case 2:
                    orderState = "未分配";
                    break;
                case 3:
                    orderState = "已分配";
                    break;
                case 4:
                    orderState = "进行中";
                    break;
                case 5:
                    orderState = "已完成";
                    // Constant first, so a null judgeType gives false instead of throwing; only
                    // judgeType "0" shows 评价.
                    if ("0".equals(item.judgeType)) {
                        helper.setText(R.id.btn_accompany_refund_again, "评价");
                        helper.setVisibility(R.id.rl_accompany_again_, View.VISIBLE);
                    }
                    break;
                case 6:
                    orderState = "已取消并退款";
                    break;
            }
        }
        // Null unless the state fell in 0 to 6.
        helper.setText(R.id.tv_accompany_refund_qu_xiao_type, orderState);
        helper.setText(R.id.tv_accompany_refund_type, item.accompanyType);
        helper.setText(R.id.tv_accompany_refund_connect_person, item.patientname);
        helper.setText(R.id.tv_accompany_refund_connect_fang_shi, item.phone);
        helper.setText(R.id.tv_accompany_refund_ac_time, item.accompanyTime);
        helper.setText(R.id.tv_accompany_refund_hospital, item.HospitalName);
        helper.setText(R.id.tv_accompany_refund_order_money, "￥" + item.accompanyFee);
        helper.addOnClickListener(R.id.btn_accompany_refund_again);
    }
}
