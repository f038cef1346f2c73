/*
 * Butter Knife view binder for the payment-failure screen. bind looks up six required views in the
 * given source by resource id, casts each to the type of the matching field on the target and
 * assigns it. unbind nulls the same six fields so the activity stops holding its views.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class RegPayFailureActivity$$ViewBinder<T extends RegPayFailureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView gets the quoted field description for its error when the id is absent,
        // so every one of these ids must exist in the inflated layout.
        target.tv_error_msg = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_msg, "field 'tv_error_msg'"), R.id.tv_error_msg, "field 'tv_error_msg'");
        target.ll_reg_repay = finder.castView((View) finder.findRequiredView(source, R.id.ll_reg_repay, "field 'll_reg_repay'"), R.id.ll_reg_repay, "field 'll_reg_repay'");
        target.ll_reg_reregister = finder.castView((View) finder.findRequiredView(source, R.id.ll_reg_reregister, "field 'll_reg_reregister'"), R.id.ll_reg_reregister, "field 'll_reg_reregister'");
        target.btn_view_list_register = finder.castView((View) finder.findRequiredView(source, R.id.btn_view_list_register, "field 'btn_view_list_register'"), R.id.btn_view_list_register, "field 'btn_view_list_register'");
        target.btn_view_list_pay = finder.castView((View) finder.findRequiredView(source, R.id.btn_view_list_pay, "field 'btn_view_list_pay'"), R.id.btn_view_list_pay, "field 'btn_view_list_pay'");
        target.tv_subtitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle'"), R.id.tv_subtitle, "field 'tv_subtitle'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set; activity fields not bound here are left alone.
        target.tv_error_msg = null;
        target.ll_reg_repay = null;
        target.ll_reg_reregister = null;
        target.btn_view_list_register = null;
        target.btn_view_list_pay = null;
        target.tv_subtitle = null;
    }
}
