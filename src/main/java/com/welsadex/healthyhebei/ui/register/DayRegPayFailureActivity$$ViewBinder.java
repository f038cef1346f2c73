/*
 * Wires the six views of DayRegPayFailureActivity by resource id: each is looked up as required,
 * cast to its field type and stored on the target. No click listeners are attached here; the
 * activity sets its own in init. unbind sets every field back to null, so the activity must not
 * touch them afterwards.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

/**
 * 挂号支付失败返回界面 - ViewBinder代码生成。
 *
 */
public class DayRegPayFailureActivity$$ViewBinder<T extends DayRegPayFailureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_error_msg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_error_msg, "field 'tv_error_msg'"), R.id.tv_error_msg, "field 'tv_error_msg'");
    target.ll_reg_repay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_reg_repay, "field 'll_reg_repay'"), R.id.ll_reg_repay, "field 'll_reg_repay'");
    target.ll_reg_reregister = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_reg_reregister, "field 'll_reg_reregister'"), R.id.ll_reg_reregister, "field 'll_reg_reregister'");
    target.btn_view_list_register = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_view_list_register, "field 'btn_view_list_register'"), R.id.btn_view_list_register, "field 'btn_view_list_register'");
    target.btn_view_list_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_view_list_pay, "field 'btn_view_list_pay'"), R.id.btn_view_list_pay, "field 'btn_view_list_pay'");
    target.tv_subtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle'"), R.id.tv_subtitle, "field 'tv_subtitle'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same six fields that bind set.
    target.tv_error_msg = null;
    target.ll_reg_repay = null;
    target.ll_reg_reregister = null;
    target.btn_view_list_register = null;
    target.btn_view_list_pay = null;
    target.tv_subtitle = null;
  }
}
