/*
 * Wires the recharge screen's views into a DayRegRechargeActivity. bind looks up each required
 * view in source by resource ID, casts it and stores it in the matching field of target, then
 * attaches the recharge click handler. unbind clears those fields again. bind needs the layout
 * already in place, since every lookup is required.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DayRegRechargeActivity$$ViewBinder<T extends DayRegRechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If an ID is absent from source, findRequiredView fails with an error that names the
        // field from its description string. A layout change that drops one of these IDs therefore
        // breaks binding at once instead of leaving a null field.
        target.yibaojine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_view_01, "field 'yibaojine'"), R.id.text_view_01, "field 'yibaojine'");
        target.youhuijine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_view_02, "field 'youhuijine'"), R.id.text_view_02, "field 'youhuijine'");
        target.yingfukuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_view_03, "field 'yingfukuan'"), R.id.text_view_03, "field 'yingfukuan'");
        target.zhifubao = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao'"), R.id.zhifubao, "field 'zhifubao'");
        target.imageZhifubaoImage2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.zhifubao_image2, "field 'imageZhifubaoImage2'"), R.id.zhifubao_image2, "field 'imageZhifubaoImage2'");
        target.weixin = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.weixin, "field 'weixin'"), R.id.weixin, "field 'weixin'");
        target.imageWeixinImage2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.weixin_image2, "field 'imageWeixinImage2'"), R.id.weixin_image2, "field 'imageWeixinImage2'");
        view = (View) finder.findRequiredView(source, R.id.id_recharge, "method 'setRecharge'");
        // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap reaches setRecharge only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRecharge();
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listener set in bind stays on its view.
     */
    @Override
    public void unbind(T target) {
        target.yibaojine = null;
        target.youhuijine = null;
        target.yingfukuan = null;
        target.zhifubao = null;
        target.imageZhifubaoImage2 = null;
        target.weixin = null;
        target.imageWeixinImage2 = null;
    }
}
