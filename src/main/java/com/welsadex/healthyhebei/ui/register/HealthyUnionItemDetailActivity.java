/*
 * Shows one entry passed from HealthyUnionActivity: its name as the title, a header image, a QR
 * image, and a description that collapses and expands on tap.
 */
package com.welsadex.healthyhebei.ui.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.HealthyUnionListItemBean;
import com.welsadex.healthyhebei.ui.AspectRatioImageView;
import com.squareup.picasso.Picasso;

public class HealthyUnionItemDetailActivity extends BaseActivity {
    @Bind(R.id.ar_item_bgimg)
    AspectRatioImageView ar_item_bgimg;
    @Bind(R.id.tv_item_description)
    TextView tv_item_description;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.iv_encoll)
    ImageView iv_encoll;
    HealthyUnionListItemBean item;
    boolean expanded;

    @Override
    public void init(Bundle savedInstanceState) {
        // Reads the bean that HealthyUnionActivity put under the "data" extra.
        item = (HealthyUnionListItemBean) getIntent().getSerializableExtra("data");
        setTitleText(item.hospitalName);
        // Picasso decodes at RGB_565 and shows the placeholder until the download arrives.
        Picasso.with(this).load(item.indexPicUrl).config(Bitmap.Config.RGB_565).placeholder(R.drawable.bg_vp_placeholder).into(ar_item_bgimg);
        tv_item_description.setText(item.description);
        Picasso.with(this).load(item.qrCode).config(Bitmap.Config.RGB_565).placeholder(R.drawable.qr_jkhb).into(iv_qrcode);
    }

    @OnClick(R.id.ll_encoll)
    void encoll() {
        // expanded starts false, so the first tap raises the line limit to 500 and shows the up
        // arrow; the next tap returns to two lines and the down arrow.
        if (expanded) {
            tv_item_description.setMaxLines(2);
            iv_encoll.setImageResource(R.drawable.nav_back_black_down);

        } else {
            tv_item_description.setMaxLines(500);
            iv_encoll.setImageResource(R.drawable.nav_back_black_up);
        }
        expanded = !expanded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.healthy_union_list_itemdetail;
    }
}
