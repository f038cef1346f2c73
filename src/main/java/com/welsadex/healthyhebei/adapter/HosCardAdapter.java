/*
 * Shows one hospital card per bean. Every row carries the same hospital avatar and name held by
 * the adapter, and only the hospitalization number comes from the bean.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.HosCard2BeanN;

import java.util.List;

public class HosCardAdapter extends RecyclerViewHolder<HosCard2BeanN> {
    public HosCardAdapter(int layoutId, List<HosCard2BeanN> items, String avatarUrl, String hospitalName) {
        super(layoutId, items);
        this.avatarUrl=avatarUrl;
        this.hospitalName=hospitalName;
    }
    String avatarUrl;
    String hospitalName;
    @Override
    protected void convert(BaseViewHolder helper,HosCard2BeanN patientCardBean) {
        // When the avatar address is empty or null, the image call is skipped entirely.
        if(!TextUtils.isEmpty(avatarUrl)){
            helper.setImageUrl(R.id.iv_hospital_avatar,avatarUrl);
        }
        helper.setText(R.id.tv_hospital_name,hospitalName);
        helper.setText(R.id.item_number,patientCardBean.getHospitalizedOnlyNum());
    }

    /**
     * The setters only store the value; rows pick it up the next time they are bound.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
