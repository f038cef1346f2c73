/*
 * Lists hospitals, showing each one's icon, name and level from the bean's public fields.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.InquiryHpBean;

import java.util.List;

public class InquiryHpAdapter extends RecyclerViewHolder<InquiryHpBean> {
    public InquiryHpAdapter(int layoutId, List<InquiryHpBean> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper,InquiryHpBean inquiryHpBean) {
        // A non-empty IconUrl is a relative path appended to a fixed service base address. An
        // empty or null one shows the local trant drawable instead.
        if(!TextUtils.isEmpty(inquiryHpBean.IconUrl)) {
            helper.setImageUrl(R.id.civ_avatar, "https://service.example/healthyTotalCommon/" + inquiryHpBean.IconUrl);
        }else{
            helper.setImageResource(R.id.civ_avatar, R.drawable.trant);
        }
        helper.setText(R.id.tv_hp_name, inquiryHpBean.HospitalName);
        helper.setText(R.id.tv_hp_class, inquiryHpBean.HospitalLevel);
    }
}
