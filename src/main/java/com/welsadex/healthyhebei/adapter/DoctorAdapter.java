/*
 * Fills each recommended-doctor row with the bean's avatar URL, doctor name, section name and
 * title, and keeps no selection state.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.RecommendDoctorBean;

import java.util.List;

/**
 * <p/>
 * Description : 推荐的专家<br/>
 */
public class DoctorAdapter extends RecyclerViewHolder<RecommendDoctorBean> {
    public DoctorAdapter(int layoutResId, List<RecommendDoctorBean> data) {
        super(layoutResId, data);
    }

    /**
     * Every field is written on each bind, so a reused row never keeps values from the bean it
     * showed before.
     */
    @Override
    protected void convert(BaseViewHolder  helper, RecommendDoctorBean  bean) {
        helper.setAvatarUrl(R.id.iv_avatar, bean.iconUrl);
        helper.setText(R.id.tv_docter_name, bean.doctorName);
        helper.setText(R.id.tv_section_name, bean.sectionName);
        helper.setText(R.id.tv_doctor_class, bean.doctorTitle);

    }
}
