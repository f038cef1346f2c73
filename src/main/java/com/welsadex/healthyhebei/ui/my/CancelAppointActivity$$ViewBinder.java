/*
 * Connects CancelAppointActivity's annotated fields and click handlers to the views of its
 * inflated layout. bind looks up each id in source through the finder, casts the view to the
 * field's declared type and stores it on the target. It then attaches debounced click listeners
 * that forward to setCancelAppoint and pay, and unbind clears every view field that bind set. bind
 * has to run once the layout is in place, because findRequiredView fails on an id it cannot find.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import com.welsadex.healthyhebei.R;

/**
 * The type parameter lets one binder serve CancelAppointActivity and any subclass, since it
 * touches only fields and methods that the activity declares.
 */
public class CancelAppointActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.CancelAppointActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is missing; it plays no
    // part in the lookup itself.
    view = finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'");
    target.tv_patient_cardtype = finder.castView(view, R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.cardno, "field 'cardno'");
    target.cardno = finder.castView(view, R.id.cardno, "field 'cardno'");
    view = finder.findRequiredView(source, R.id.hospitalName, "field 'hospitalName'");
    target.hospitalName = finder.castView(view, R.id.hospitalName, "field 'hospitalName'");
    view = finder.findRequiredView(source, R.id.departName, "field 'departName'");
    target.departName = finder.castView(view, R.id.departName, "field 'departName'");
    view = finder.findRequiredView(source, R.id.DoctorName, "field 'DoctorName'");
    target.DoctorName = finder.castView(view, R.id.DoctorName, "field 'DoctorName'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    // The field is yuyuexuhao but the id read is xuhao, matching the @Bind on that field.
    view = finder.findRequiredView(source, R.id.xuhao, "field 'yuyuexuhao'");
    target.yuyuexuhao = finder.castView(view, R.id.xuhao, "field 'yuyuexuhao'");
    view = finder.findRequiredView(source, R.id.yuyuexuhao_layout, "field 'yuyuexuhao_layout'");
    target.yuyuexuhao_layout = finder.castView(view, R.id.yuyuexuhao_layout, "field 'yuyuexuhao_layout'");
    // These three divider fields are declared as plain View, so the found view is stored without a
    // castView call.
    view = finder.findRequiredView(source, R.id.v_yuyuexuhao_layout, "field 'v_yuyuexuhao_layout'");
    target.v_yuyuexuhao_layout = view;
    view = finder.findRequiredView(source, R.id.v_yuyuepzhao_layout, "field 'v_yuyuepzhao_layout'");
    target.v_yuyuepzhao_layout = view;
    view = finder.findRequiredView(source, R.id.v_fee_layout, "field 'v_fee_layout'");
    target.v_fee_layout = view;
    // cancel_appoint is bound in two ways: as the cancle field and as the click source that calls
    // setCancelAppoint.
    view = finder.findRequiredView(source, R.id.cancel_appoint, "field 'cancle' and method 'setCancelAppoint'");
    target.cancle = finder.castView(view, R.id.cancel_appoint, "field 'cancle'");
    // DebouncingOnClickListener drops a click that follows too soon after an earlier one, so a
    // double tap opens only one cancel dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.setCancelAppoint();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reg_reregister, "field 'll_reg_reregister'");
    target.ll_reg_reregister = finder.castView(view, R.id.ll_reg_reregister, "field 'll_reg_reregister'");
    view = finder.findRequiredView(source, R.id.ll_appiontment_notice, "field 'll_appiontment_notice'");
    target.ll_appiontment_notice = finder.castView(view, R.id.ll_appiontment_notice, "field 'll_appiontment_notice'");
    view = finder.findRequiredView(source, R.id.pzhao, "field 'pzhao'");
    target.pzhao = finder.castView(view, R.id.pzhao, "field 'pzhao'");
    view = finder.findRequiredView(source, R.id.yuyuepzhao_layout, "field 'yuyuepzhao_layout'");
    target.yuyuepzhao_layout = finder.castView(view, R.id.yuyuepzhao_layout, "field 'yuyuepzhao_layout'");
    view = finder.findRequiredView(source, R.id.tv_examine_fee, "field 'tv_examine_fee'");
    target.tv_examine_fee = finder.castView(view, R.id.tv_examine_fee, "field 'tv_examine_fee'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.sc_container, "field 'sc_container'");
    target.sc_container = finder.castView(view, R.id.sc_container, "field 'sc_container'");
    // tv_pay has no field; it is looked up only to receive the listener that calls pay.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.pay();
      }
    });
  }

  /**
   * Nulls each view reference set in bind so the activity holds no views after unbinding; the two
   * click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_patient_cardtype = null;
    target.name = null;
    target.cardno = null;
    target.hospitalName = null;
    target.departName = null;
    target.DoctorName = null;
    target.date = null;
    target.time = null;
    target.state = null;
    target.yuyuexuhao = null;
    target.yuyuexuhao_layout = null;
    target.v_yuyuexuhao_layout = null;
    target.v_yuyuepzhao_layout = null;
    target.v_fee_layout = null;
    target.cancle = null;
    target.ll_reg_reregister = null;
    target.ll_appiontment_notice = null;
    target.pzhao = null;
    target.yuyuepzhao_layout = null;
    target.tv_examine_fee = null;
    target.tv_tips = null;
    target.sc_container = null;
  }
}
