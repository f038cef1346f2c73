/*
 * Binds one AccompanyVariantBean per row by passing its background picture address to the helper's
 * setImageUrl. That image is the only thing a row shows from the bean.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AccompanyVariantBean;

import java.util.List;

public class AccompanyVariantAdapter extends RecyclerViewHolder<AccompanyVariantBean> {
    public AccompanyVariantAdapter(int layoutId, List<AccompanyVariantBean> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper,AccompanyVariantBean accompanyVariantBean) {
        helper.setImageUrl(R.id.iv_accomvari_bg,accompanyVariantBean.getBgPic());
    }
}
