/*
 * Binds fourteen views of the HistoryListDetailsActivity layout to that activity's fields and
 * clears them again. bind handles each id the same way: findRequiredView fetches the view, and
 * castView stores it in the field of the declared type. unbind sets every field it assigned back
 * to null. Of the fourteen, thirteen are TextViews and iv_patient_avatar is an ImageView.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class HistoryListDetailsActivity$$ViewBinder<T extends HistoryListDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string on each pair names the field in the error raised when the id is absent. A layout
   * that lacks any of these ids therefore fails when bind runs, not later when the activity writes
   * text.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hos_number2, "field 'tvHosNumber2'");
    target.tvHosNumber2 = finder.castView(view, R.id.tv_hos_number2, "field 'tvHosNumber2'");
    view = finder.findRequiredView(source, R.id.huanzhexingming, "field 'huanzhexingming'");
    target.huanzhexingming = finder.castView(view, R.id.huanzhexingming, "field 'huanzhexingming'");
    view = finder.findRequiredView(source, R.id.bingquxinxi, "field 'bingquxinxi'");
    target.bingquxinxi = finder.castView(view, R.id.bingquxinxi, "field 'bingquxinxi'");
    view = finder.findRequiredView(source, R.id.zhuzhiyishi, "field 'zhuzhiyishi'");
    target.zhuzhiyishi = finder.castView(view, R.id.zhuzhiyishi, "field 'zhuzhiyishi'");
    view = finder.findRequiredView(source, R.id.ruyuanriqi, "field 'ruyuanriqi'");
    target.ruyuanriqi = finder.castView(view, R.id.ruyuanriqi, "field 'ruyuanriqi'");
    view = finder.findRequiredView(source, R.id.chuyuanriqi, "field 'chuyuanriqi'");
    target.chuyuanriqi = finder.castView(view, R.id.chuyuanriqi, "field 'chuyuanriqi'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_self_money, "field 'tvSelfMoney'");
    target.tvSelfMoney = finder.castView(view, R.id.tv_self_money, "field 'tvSelfMoney'");
    view = finder.findRequiredView(source, R.id.tv_Reimbursement_money, "field 'tvReimbursementMoney'");
    target.tvReimbursementMoney = finder.castView(view, R.id.tv_Reimbursement_money, "field 'tvReimbursementMoney'");
    view = finder.findRequiredView(source, R.id.jiesuanriqi, "field 'jiesuanriqi'");
    target.jiesuanriqi = finder.castView(view, R.id.jiesuanriqi, "field 'jiesuanriqi'");
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name'");
    target.tv_patient_name = finder.castView(view, R.id.tv_patient_name, "field 'tv_patient_name'");
    view = finder.findRequiredView(source, R.id.tv_hospital_no, "field 'tv_hospital_no'");
    target.tv_hospital_no = finder.castView(view, R.id.tv_hospital_no, "field 'tv_hospital_no'");
    view = finder.findRequiredView(source, R.id.tv_hospital_serial_no, "field 'tv_hospital_serial_no'");
    target.tv_hospital_serial_no = finder.castView(view, R.id.tv_hospital_serial_no, "field 'tv_hospital_serial_no'");
    // castView converts the found view to the field's type, so a view of another class at this id
    // makes binding fail in castView.
    view = finder.findRequiredView(source, R.id.iv_patient_avatar, "field 'iv_patient_avatar'");
    target.iv_patient_avatar = finder.castView(view, R.id.iv_patient_avatar, "field 'iv_patient_avatar'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvHosNumber2 = null;
    target.huanzhexingming = null;
    target.bingquxinxi = null;
    target.zhuzhiyishi = null;
    target.ruyuanriqi = null;
    target.chuyuanriqi = null;
    target.tvTotalMoney = null;
    target.tvSelfMoney = null;
    target.tvReimbursementMoney = null;
    target.jiesuanriqi = null;
    target.tv_patient_name = null;
    target.tv_hospital_no = null;
    target.tv_hospital_serial_no = null;
    target.iv_patient_avatar = null;
  }
}
