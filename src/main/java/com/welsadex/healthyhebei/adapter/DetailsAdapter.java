/*
 * Binds one fee detail per row: the category, the total price after a yen sign, the item name and
 * the executing section, each preceded by a Chinese label.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.DetailsListBeanN;

import java.util.List;

public class DetailsAdapter extends RecyclerViewHolder<DetailsListBeanN> {
    public DetailsAdapter(int layoutId, List<DetailsListBeanN> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper,DetailsListBeanN detailsListBean) {
        helper.setText(R.id.tv_type, "类别:"+ detailsListBean.getParentName());
        helper.setText(R.id.tv_fee, "￥"+ detailsListBean.getTotalPrice());
        helper.setText(R.id.tv_proj_name, "项目名称:"+ detailsListBean.getItemName());
        helper.setText(R.id.tv_section, "执行科室:"+ detailsListBean.getSectionName());
        // Spec and quantity are joined into one string, separated by a run of spaces, so both show
        // in a single text view.
        helper.setText(R.id.tv_spec, "规格:"+ detailsListBean.getItemSpec()+ "        数量:"+detailsListBean.getItemCount());
    }
}
