/*
 * Fills one row per section with its name and description. Both are read straight from the bean's
 * public sectionName and sectionDesc fields into two text views.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AllSectionBean;

import java.util.List;

public class AllSectionAdapter extends RecyclerViewHolder<AllSectionBean> {
    public AllSectionAdapter(int layoutId, List<AllSectionBean> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllSectionBean item) {
        helper.setText(R.id.tv_section_name, item.sectionName);
        helper.setText(R.id.tv_section_description, item.sectionDesc);
    }
}
