/*
 * Shows a doctor's QR business card built from intent extras. The text views get the name, the
 * title, and the hospital joined to the section by two spaces, and Picasso loads the avatar and
 * the QR image from URL extras.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.AspectRatioImageView;
import com.squareup.picasso.Picasso;

public class QRCodeActivity extends BaseActivity {

    @Bind(R.id.tv_doctorname)
    TextView tv_doctorname;
    @Bind(R.id.tv_doctortitle)
    TextView tv_doctortitle;
    @Bind(R.id.tv_hospitalname)
    TextView tv_hospitalname;
    @Bind(R.id.iv_avatar)
    ImageView iv_avatar;
    @Bind(R.id.iv_qrcode)
    AspectRatioImageView iv_qrcode;

    String qrCodeUrl;

    @Override
    public void init(Bundle savedInstanceState) {
       Intent data= getIntent();
        setTitleText("二维码名片");
        qrCodeUrl=data.getStringExtra("qrcode");

        tv_doctorname.setText(data.getStringExtra("tv_doctorname"));
        tv_doctortitle.setText(data.getStringExtra("tv_doctortitle"));
        tv_hospitalname.setText(data.getStringExtra("tv_hospitalname")+"  "+data.getStringExtra("tv_sectionname"));
        String avatar = data.getStringExtra("usrAvatar");
        // An empty or missing avatar URL skips Picasso and shows the default doctor image
        // directly. Otherwise that same image is the placeholder while the avatar loads.
        if (!TextUtils.isEmpty(avatar)) {
            Picasso.with(QRCodeActivity.this).load(avatar).placeholder(R.drawable.doc).into(iv_avatar);
        } else {
            iv_avatar.setImageResource(R.drawable.doc);
        }
        // The QR view uses one drawable as placeholder, as error image and as fallback when no URL
        // was passed, so it shows that drawable until, or instead of, the loaded image.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            Picasso.with(QRCodeActivity.this).load(qrCodeUrl).placeholder(R.drawable.qr_jkhb).error(R.drawable.qr_jkhb).into(iv_qrcode);
        } else {
            iv_qrcode.setImageResource(R.drawable.qr_jkhb);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_doctor_qrcode;
    }
}
