/*
 * Shows one payment record per row: the receipt number after a receipt label, the total amount
 * after a yuan sign, and the pay time.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.PaymentRecordListBeanN;
import com.welsadex.healthyhebei.utils.PriceFormatter;

import java.util.List;

public class PaymentRecordAdapter extends RecyclerViewHolder<PaymentRecordListBeanN> {
    public PaymentRecordAdapter(int layoutResId, List<PaymentRecordListBeanN> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder  helper, PaymentRecordListBeanN  item) {
        helper.setText(R.id.tv_numerical_order,"收据号:"+item.getReceiptNum());
        // The amount is formatted by PriceFormatter before the currency sign is added.
        helper.setText(R.id.tv_amount,"￥"+ PriceFormatter.formatPrice(item.getTotalAmount()));
        // The pay time is shown as the bean's string with no date formatting applied.
        helper.setText(R.id.tv_date,item.getPayTime());
    }
}
