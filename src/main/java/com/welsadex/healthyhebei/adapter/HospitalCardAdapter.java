/*
 * Binds each HosCard2Bean row into the given item layout through convert: the inpatient number
 * comes from the row, while the icon and hospital name come from two fields shared by every row,
 * which the setters replace.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.HosCard2Bean;

import java.util.List;

/**
 * Inpatient numbers of one member (legacy HosCard2Bean rows), each under the chosen hospital's
 * icon and name; HosCardAdapter is the gateway twin.
 */
public class HospitalCardAdapter extends RecyclerViewHolder<HosCard2Bean> {
    String icon;
    String hospitalName;

    public HospitalCardAdapter(int layoutId, List<HosCard2Bean> items, String icon, String hospitalName) {
        super(layoutId, items);
        this.icon = icon;
        this.hospitalName = hospitalName;
    }

    @Override
    protected void convert(BaseViewHolder helper, HosCard2Bean card) {
        // A null or empty icon sets no image URL, so the view keeps the image it already shows.
        if (!TextUtils.isEmpty(icon)) {
            helper.setImageUrl(R.id.iv_hospital_avatar, icon);
        }
        helper.setText(R.id.tv_hospital_name, hospitalName);
        helper.setText(R.id.item_number, card.getHospitalizedNum());
    }

    /**
     * Nothing is redrawn here; rows pick up the new icon only when convert binds them again.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
