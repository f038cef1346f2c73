package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.HospitalBean;

import java.util.List;

/**
 * Hospital list of the legacy city search (HospitalBean rows); HospitalAdapter is the gateway
 * twin. The tips icon R.id.fl_tips reports child clicks.
 */
public class HospitalListAdapter extends RecyclerViewHolder<HospitalBean> {

    public HospitalListAdapter(int layoutResId, List<HospitalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalBean bean) {
        helper.setImageUrl(R.id.iv_hospital_code, bean.iconUrl);
        helper.setText(R.id.tv_hospital_name, bean.hospitalName);
        helper.setText(R.id.tv_hospital_class, bean.HospitalLevel);
        helper.addOnClickListener(R.id.fl_tips);
    }
}
