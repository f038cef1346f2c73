/*
 * Binds health information items into recycler rows: convert copies each item's creation time,
 * title and image URL into the row, while the type label comes from one adapter-wide value set
 * through setContentType.
 */
package com.welsadex.healthyhebei.ui.service;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.HealthInformationBeanD;

import java.util.List;

/**
 * 描述：健康资讯适配器
 *
 */
public class HealthInformationAdapter extends RecyclerViewHolder<HealthInformationBeanD> {

    private String contentType;

    public HealthInformationAdapter(int layoutId, List<HealthInformationBeanD> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, HealthInformationBeanD bean) {
        holder.setText(R.id.content_time, bean.getGmtCreate());
        holder.setText(R.id.content_title, bean.getTitle());
        // Every row gets the same label, and rows already bound keep the old text until they are
        // bound again.
        holder.setText(R.id.content_type, contentType);
        holder.setImageUrl(R.id.content_iv,bean.getImageUrl());
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
