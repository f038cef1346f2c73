/*
 * Shows each hot department as an icon loaded from its icon URL next to its section name, with no
 * selection state.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.HotDepartmentBean;

import java.util.List;

public class HotDepartmentAdapter extends RecyclerViewHolder<HotDepartmentBean> {

    public HotDepartmentAdapter(int layoutResId, List<HotDepartmentBean> data) {
        super(layoutResId, data);
    }


    /**
     * Both views are set on every bind, so recycled rows always show the current bean.
     */
    @Override
    protected void convert(BaseViewHolder  helper, HotDepartmentBean  item) {
        helper.setIconUrl(R.id.iv_section_icon, item.iconUrl);
        helper.setText(R.id.tv_section_name, item.sectionName);


    }
}
