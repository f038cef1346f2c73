/*
 * Binds each PatientBean row into the given item layout through convert: card type and number come
 * from the row, while the icon and hospital name come from two fields shared by every row, which
 * the setters replace.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.PatientBean;

import java.util.List;

/**
 * Visit cards of one member (legacy PatientBean rows), each under the chosen hospital's icon and
 * name; PatientCardAdapter is the gateway twin.
 */
public class CardNumberAdapter extends RecyclerViewHolder<PatientBean> {
    String icon;
    String hospitalName;

    public CardNumberAdapter(int layoutId, List<PatientBean> items, String icon, String hospitalName) {
        super(layoutId, items);
        this.icon = icon;
        this.hospitalName = hospitalName;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean card) {
        // The image URL is set only for a non-empty icon; otherwise the view keeps whatever image
        // it already holds.
        if (!TextUtils.isEmpty(icon)) {
            helper.setImageUrl(R.id.iv_hospital_avatar, icon);
        }
        helper.setText(R.id.tv_card_type, card.cardType);
        helper.setText(R.id.tv_hospital_name, hospitalName);
        helper.setText(R.id.item_number, card.cardNo);
    }

    /**
     * convert reads the field at bind time, so only rows bound after this call show the new value.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
