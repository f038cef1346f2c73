/*
 * Binds each accompany order to a row with the same fields as the other accompany adapters, taking
 * its state label from the numeric state, where state 6 reads 用户取消. It keeps the given activity as
 * its context and registers the button for clicks on every row it binds.
 */
package com.welsadex.healthyhebei.frag;

import android.app.Activity;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;

import java.util.List;

/**
 * Rows of the cancelled and refunded accompany orders (accompanyType 3). Cancelled orders
 * (states 1 and 6) label the button "再次预约", a clickable child the fragment handles.
 */
public class AccompanyRefundAdapter extends RecyclerViewHolder<AccompanyOrderBean> {

    public AccompanyRefundAdapter(int layoutResId, List<AccompanyOrderBean> data, Activity activity) {
        super(layoutResId, data);
        // Stored in the context field inherited from RecyclerViewHolder, since this class declares
        // none of its own.
        this.context = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccompanyOrderBean item) {
        helper.setText(R.id.tv_item_accompany_refund_time, item.creatTime);
        String orderState = null;
        if (item.order_state != null && !item.order_state.isEmpty()) {
            // As in the other adapters, "6.0" parses to 6 and is cut to the int case; state text
            // that is not a number throws NumberFormatException.
            switch ((int) Double.parseDouble(item.order_state)) {
                case 0:
                    orderState = "未支付";
                    break;
                case 1:
                    orderState = "系统取消";
                    // Only states 1 and 6 set the button text; the other cases leave it as it is,
                    // and no case here changes its visibility.
                    helper.setText(R.id.btn_accompany_refund_again, "再次预约");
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
                    break;
                case 6:
                    orderState = "用户取消";
                    helper.setText(R.id.btn_accompany_refund_again, "再次预约");
                    break;
            }
        }
        // orderState stays null for a missing state or one outside 0 to 6.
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
