/*
 * Fills each row of a video list from a VideoFacedeBeanN in convert: cover image by URL, title,
 * doctor name, section name and read count. The layout id and list go to the RecyclerViewHolder
 * base.
 */
package com.welsadex.healthyhebei.healthymedia;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.VideoFacedeBeanN;

import java.util.List;

public class VideoListAdapter extends RecyclerViewHolder<VideoFacedeBeanN> {
    public VideoListAdapter(int layoutId, List<VideoFacedeBeanN> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoFacedeBeanN item) {
        holder.setImageUrl(R.id.tv_media_viewimg, item.getImageUrl());
        holder.setText(R.id.tv_media_title, item.getTitle());
        holder.setText(R.id.tv_doctor_name, item.getDoctorName());
        holder.setText(R.id.tv_section_name, item.getSectionName());
        // The read count is turned into text by string concatenation before being passed to
        // setText.
        holder.setText(R.id.tv_watch_number, item.getReadNo() + "");
    }
}
