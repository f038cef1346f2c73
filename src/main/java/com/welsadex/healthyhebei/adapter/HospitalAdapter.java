/*
 * Binds hospital entries to rows showing an image from the icon URL, the hospital name and its
 * level. The name and level turn blue for the one selected row and stay grey and main-colored for
 * the rest.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.CityBeanN;

import java.util.List;

public class HospitalAdapter extends RecyclerViewHolder<CityBeanN.CityListBean.HospitalListBean> {
    /**
     * -1 matches no layout position, so no hospital is highlighted at first.
     */
    int selectedPosition = -1;

    public HospitalAdapter(int layoutResId, List<CityBeanN.CityListBean.HospitalListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder  helper, CityBeanN.CityListBean.HospitalListBean  bean) {
        helper.setImageUrl(R.id.iv_hospital_code, bean.getIconUrl());
        helper.setText(R.id.tv_hospital_name, bean.getHospitalName());
        helper.setText(R.id.tv_hospital_class, bean.getHospitalLevel());
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setTextColorRes(R.id.tv_hospital_name, R.color.text_blue);
            helper.setTextColorRes(R.id.tv_hospital_class, R.color.text_blue);
        } else {
            helper.setTextColorRes(R.id.tv_hospital_name, R.color.text_dark_grey);
            helper.setTextColorRes(R.id.tv_hospital_class, R.color.text_main);
        }

    }

    /**
     * Only stores the position without notifying the list, so the new highlight shows on rows as
     * they are next bound.
     */
    public void setSelectedPosition(int  position) {
        selectedPosition = position;
    }
}
