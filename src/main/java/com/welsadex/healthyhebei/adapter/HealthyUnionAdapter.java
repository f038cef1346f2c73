/*
 * Binds one HealthyUnionListItemBean per row by passing its internetHospitalPic field to the
 * helper's setImageUrl for the siv_content view. That picture is the only thing a row shows.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.HealthyUnionListItemBean;

import java.util.List;

public class HealthyUnionAdapter extends RecyclerViewHolder<HealthyUnionListItemBean> {
    public HealthyUnionAdapter(int layoutId, List<HealthyUnionListItemBean> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyUnionListItemBean item) {
        helper.setImageUrl(R.id.siv_content, item.internetHospitalPic);
    }
}
