/*
 * Shows a list of prepayment records, one row per item. For each row, the base holder calls
 * convert, which fills a receipt-number label, a fee with ￥ in front of it, and the order time.
 */
package com.welsadex.healthyhebei.ui.register;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.PreBeanN;

import java.util.List;

public class PrePayRecordAdapter extends RecyclerViewHolder<PreBeanN> {


    public PrePayRecordAdapter(int layoutResId, List<PreBeanN> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreBeanN item) {
        // setText returns the holder, so the three labels are set in one chain. The fee text is
        // shown as the item gives it, with only ￥ added in front: a fee of 50 shows as ￥50.
        helper.setText(R.id.recharge_Code, "收据号:  " + item.getTradeNo())
                .setText(R.id.bablance, "￥" + item.getOrderFee())
                .setText(R.id.date, item.getOrderTime());

    }
}
