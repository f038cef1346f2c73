/*
 * Shows each local image path as a thumbnail about 56 density units square in a PhotoView,
 * decoding a scaled bitmap from the file on every bind. It also registers clicks for the picture
 * and for its delete frame.
 */
package com.welsadex.healthyhebei;

import android.graphics.Bitmap;

import com.bm.library.PhotoView;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.utils.ImageUtils;
import com.welsadex.healthyhebei.utils.ScreenUtils;

import java.util.List;

public class InquiryPicAdapter extends RecyclerViewHolder<String> {

    public InquiryPicAdapter(int layoutId, List<String> items) {
        super(layoutId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, String localPath) {
        final PhotoView imageView = (PhotoView) helper.getView(R.id.iv_inquiry_pic_item);
        // The density is multiplied before casting. At density 2.75, 2.75 × 56 = 154
        // px.
        Bitmap bitmap = ImageUtils.getScaledBitmap(localPath, (int) (ScreenUtils.getScreenDensity() * 56), (int) (ScreenUtils.getScreenDensity() * 56));
        // No bitmap is kept between binds, so a row bound again decodes its file again.
        helper.setImageBitmap(R.id.iv_inquiry_pic_item, bitmap);
        imageView.disenable();
        helper.addOnClickListener(R.id.iv_inquiry_pic_item);
        helper.addOnClickListener(R.id.fl_delete);
    }
}
