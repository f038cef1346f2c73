/*
 * Shows one patient card per bean. Card type and card number come from the bean, while the
 * hospital avatar and name are shared by every row through the adapter's own fields.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.PatientCardBeanN;

import java.util.List;

public class PatientCardAdapter extends RecyclerViewHolder<PatientCardBeanN> {
    public PatientCardAdapter(int layoutId, List<PatientCardBeanN> items, String avatarUrl, String hospitalName) {
        super(layoutId, items);
        this.avatarUrl=avatarUrl;
        this.hospitalName=hospitalName;
    }
    String avatarUrl;
    String hospitalName;
    @Override
    protected void convert(BaseViewHolder helper, PatientCardBeanN patientCardBean) {
        // When no avatar address is set, the fixed service base address is loaded on its own, with
        // no path after it.
        if(!TextUtils.isEmpty(avatarUrl)){
            helper.setImageUrl(R.id.iv_hospital_avatar,avatarUrl);
        }else{
            helper.setImageUrl(R.id.iv_hospital_avatar,"https://service.example/healthyTotalCommon/");
        }
        helper.setText(R.id.tv_card_type,patientCardBean.cardTypeName);
        helper.setText(R.id.tv_hospital_name,hospitalName);
        helper.setText(R.id.item_number,patientCardBean.cardNum);
    }

    /**
     * The setters only store the new value; rows show it when they are next bound.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
