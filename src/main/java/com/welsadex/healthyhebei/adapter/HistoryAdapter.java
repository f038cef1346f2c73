/*
 * Fills each row with a ward stay record: the ward name, the admission time and the used total.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.HostoryListBeanN;
import com.welsadex.healthyhebei.utils.PriceFormatter;

import java.util.List;

public class HistoryAdapter extends RecyclerViewHolder<HostoryListBeanN> {
    public HistoryAdapter(int layoutId, List<HostoryListBeanN> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper,HostoryListBeanN historyBean) {
        helper.setText(R.id.tv_section_name, historyBean.getWardsName());
        // The time string is shown as the bean holds it, with no parsing or reformatting.
        helper.setText(R.id.tv_time, historyBean.getInWardsTime());
        // The amount goes through PriceFormatter and is prefixed with the yen sign.
        helper.setText(R.id.tv_amount, "￥"+ PriceFormatter.formatPrice(historyBean.getUsedTotal()));
    }
}
