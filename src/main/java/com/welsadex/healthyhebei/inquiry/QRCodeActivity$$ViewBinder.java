/*
 * Connects QRCodeActivity to its layout for ButterKnife: bind finds the doctor name, title and
 * hospital text views, the avatar image and the QR image by id in source, casts each one to its
 * field's type and stores it on the target. unbind sets the same five fields back to null.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.AspectRatioImageView;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field if its id is missing from the layout,
        // so all five ids are required.
        view = finder.findRequiredView(source, R.id.tv_doctorname, "field 'tv_doctorname'");
        target.tv_doctorname = finder.castView(view, R.id.tv_doctorname, "field 'tv_doctorname'");
        view = finder.findRequiredView(source, R.id.tv_doctortitle, "field 'tv_doctortitle'");
        target.tv_doctortitle = finder.castView(view, R.id.tv_doctortitle, "field 'tv_doctortitle'");
        view = finder.findRequiredView(source, R.id.tv_hospitalname, "field 'tv_hospitalname'");
        target.tv_hospitalname = finder.castView(view, R.id.tv_hospitalname, "field 'tv_hospitalname'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
        target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    }

    @Override
    public void unbind(T target) {
        target.tv_doctorname = null;
        target.tv_doctortitle = null;
        target.tv_hospitalname = null;
        target.iv_avatar = null;
        target.iv_qrcode = null;
    }
}
