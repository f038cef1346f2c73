/*
 * Binds a list of city entries to rows that show each city's text. The one selected row gets blue
 * text on a white background, and every other row gets regular text on the blank background color.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.CityBeanN;

import java.util.List;

public class CityAdapter extends RecyclerViewHolder<CityBeanN.CityListBean> {
    /**
     * Layout position of the highlighted row. It starts at 0, so the first row is highlighted
     * until another position is set.
     */
    int selectedPosition;

    public CityAdapter(int layoutResId, List<CityBeanN.CityListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder  helper,CityBeanN.CityListBean bean) {
        helper.setText(R.id.tv_city_name, bean.getText());
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setTextColorRes(R.id.tv_city_name, R.color.text_blue
            );
            helper.setBackgroundColor(R.id.tv_city_name, context.getResources().getColor(R.color.white));

        } else {
            helper.setTextColorRes(R.id.tv_city_name, R.color.text_reg);
            helper.setBackgroundColor(R.id.tv_city_name, context.getResources().getColor(R.color.bg_blank));

        }
    }

    public void setSelectedPosition(int  position) {
        selectedPosition = position;
        notifyDataSetChanged(); //会刷新数据  重新调用convert
    }
}
