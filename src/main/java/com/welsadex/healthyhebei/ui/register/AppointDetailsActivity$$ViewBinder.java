/*
 * Connects an AppointDetailsActivity to its layout. bind looks up each required view by id in the
 * source and casts it into the matching field of the target. For three views it also attaches
 * click handlers that forward to the activity's toAddCard, setSubmit and toPatients methods.
 * unbind clears the same field references afterwards, so the activity keeps no views once it is
 * released. The description passed with each lookup names the field or method the view serves, and
 * it appears in the error raised when a required view is missing or has the wrong type.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class AppointDetailsActivity$$ViewBinder<T extends AppointDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each pair of lines finds the view and then casts
    // that same view into the field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'tvCardType'");
    target.tvCardType = finder.castView(view, R.id.tv_patient_cardtype, "field 'tvCardType'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardno, "field 'tvCardNumber'");
    target.tvCardNumber = finder.castView(view, R.id.tv_patient_cardno, "field 'tvCardNumber'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.depart, "field 'depart'");
    target.depart = finder.castView(view, R.id.depart, "field 'depart'");
    view = finder.findRequiredView(source, R.id.doctor, "field 'doctor'");
    target.doctor = finder.castView(view, R.id.doctor, "field 'doctor'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.period, "field 'period'");
    target.period = finder.castView(view, R.id.period, "field 'period'");
    view = finder.findRequiredView(source, R.id.depart_type, "field 'type'");
    target.type = finder.castView(view, R.id.depart_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.reg_fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.reg_fee, "field 'fee'");
    view = finder.findRequiredView(source, R.id.iv_patient_avatar, "field 'iv_patient_avatar'");
    target.iv_patient_avatar = finder.castView(view, R.id.iv_patient_avatar, "field 'iv_patient_avatar'");
    // This view serves both a field and a click method, so the description names both. The
    // listener below is attached to the view found here before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.ll_add_card, "field 'rlAddCard' and method 'toAddCard'");
    target.rlAddCard = finder.castView(view, R.id.ll_add_card, "field 'rlAddCard'");
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap
    // calls toAddCard only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddCard();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reg_fee, "field 'llRegFee'");
    target.llRegFee = finder.castView(view, R.id.ll_reg_fee, "field 'llRegFee'");
    view = finder.findRequiredView(source, R.id.tv_examine_fee, "field 'tv_examine_fee'");
    target.tv_examine_fee = finder.castView(view, R.id.tv_examine_fee, "field 'tv_examine_fee'");
    view = finder.findRequiredView(source, R.id.tv_time_tips, "field 'tv_time_tips'");
    target.tv_time_tips = finder.castView(view, R.id.tv_time_tips, "field 'tv_time_tips'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'setSubmit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // Forwards taps on the submit view to setSubmit. The activity's own submitReady flag adds a
    // second guard on top of this debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSubmit();
      }
    });
    // The change-patient icon has no field; only its click is wired, to toPatients.
    view = finder.findRequiredView(source, R.id.iv_change_patient, "method 'toPatients'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPatients();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the 16 bound fields. The click listeners set in bind stay on the views themselves.
    target.tvPatientName = null;
    target.tvCardType = null;
    target.tvCardNumber = null;
    target.hospital = null;
    target.depart = null;
    target.doctor = null;
    target.date = null;
    target.period = null;
    target.type = null;
    target.fee = null;
    target.iv_patient_avatar = null;
    target.rlAddCard = null;
    target.llRegFee = null;
    target.tv_examine_fee = null;
    target.tv_time_tips = null;
    target.btn_submit = null;
  }
}
