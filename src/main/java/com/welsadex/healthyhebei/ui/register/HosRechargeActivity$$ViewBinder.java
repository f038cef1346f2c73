/*
 * Connects HosRechargeActivity's layout to its fields and click handlers. bind finds each required
 * view by resource id, casts it into the matching field, and attaches debounced click listeners to
 * the recharge and change-patient buttons; unbind sets the fields back to null.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class HosRechargeActivity$$ViewBinder<T extends HosRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with a message built from the quoted description when the id is
    // missing from the layout, and castView converts the view to the field's declared type.
    target.tvPatientName = finder.castView(finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'"), R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvHosNumber = finder.castView(finder.findRequiredView(source, R.id.tv_hospital_serial_no, "field 'tvHosNumber'"), R.id.tv_hospital_serial_no, "field 'tvHosNumber'");
    target.tvHosNumber2 = finder.castView(finder.findRequiredView(source, R.id.tv_hospital_no, "field 'tvHosNumber2'"), R.id.tv_hospital_no, "field 'tvHosNumber2'");
    target.editRechargeMoney = finder.castView(finder.findRequiredView(source, R.id.edit_money, "field 'editRechargeMoney'"), R.id.edit_money, "field 'editRechargeMoney'");
    target.tvBalance = finder.castView(finder.findRequiredView(source, R.id.card_money, "field 'tvBalance'"), R.id.card_money, "field 'tvBalance'");
    // The two button views are only looked up to attach listeners and are never stored on the
    // target, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'showRechargeTips'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showRechargeTips();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_change_patient, "method 'toPatients'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPatients();
      }
    });
  }

  /**
   * Only the five view fields are cleared, so the activity no longer holds its views; the
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvPatientName = null;
    target.tvHosNumber = null;
    target.tvHosNumber2 = null;
    target.editRechargeMoney = null;
    target.tvBalance = null;
  }
}
