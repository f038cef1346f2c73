/*
 * Shows a list of recharge records, one row per item. For each row, the base holder calls convert,
 * which copies the trade number, fee and order time into the row's labels, using different view
 * ids from the prepayment list.
 */
package com.welsadex.healthyhebei.ui.register;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.RechargeRecordBeanN;

import java.util.List;

public class RechargeRecordAdapter extends RecyclerViewHolder<RechargeRecordBeanN> {

    public RechargeRecordAdapter(int layoutResId, List<RechargeRecordBeanN> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordBeanN item) {
        // The labels are set through chained setText calls. The receipt label gets a fixed Chinese
        // prefix, and the amount gets a ￥ sign, so a fee of 200 reads ￥200. The order time is
        // shown exactly as stored.
        helper.setText(R.id.tv_numerical_order, "收据号:  " + item.getTradeNo())
                .setText(R.id.tv_amount, "￥" + item.getOrderFee())
                .setText(R.id.tv_date, item.getOrderTime());
    }
}
