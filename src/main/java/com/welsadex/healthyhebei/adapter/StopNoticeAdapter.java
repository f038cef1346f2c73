/*
 * Lists notices, putting each bean's title into the radio view and its update time into the
 * updata_time view. Both are set as plain text with no formatting.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.StopNoticeBeanN;

import java.util.List;

public class StopNoticeAdapter extends RecyclerViewHolder<StopNoticeBeanN> {
    public StopNoticeAdapter(int layoutId, List<StopNoticeBeanN> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, StopNoticeBeanN stopNoticeBean) {
        helper.setText(R.id.radio, stopNoticeBean.getTitle());
        helper.setText(R.id.updata_time, stopNoticeBean.getUpdateTime());
    }
}
