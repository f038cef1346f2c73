/*
 * Copies views out of an inflated layout into the fields of an InspectionResultActivity and clears
 * them again. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and stores it; the quoted description names the field in any failure report.
 * unbind nulls the same ten fields so the activity holds no view references afterwards. The fields
 * must be filled before the activity's init reads ll_center_container, ll_hos and the other bound
 * fields directly.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.RoundImageView;

public class InspectionResultActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.register.InspectionResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view, so a layout missing any of these ids fails here
   * rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_patient_cardtype_hos, "field 'tv_patient_cardtype_hos'");
    target.tv_patient_cardtype_hos = finder.castView(view, R.id.tv_patient_cardtype_hos, "field 'tv_patient_cardtype_hos'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardno_hos, "field 'tv_patient_cardno_hos'");
    target.tv_patient_cardno_hos = finder.castView(view, R.id.tv_patient_cardno_hos, "field 'tv_patient_cardno_hos'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'");
    target.tv_patient_cardtype = finder.castView(view, R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardno, "field 'tv_patient_cardno'");
    target.tv_patient_cardno = finder.castView(view, R.id.tv_patient_cardno, "field 'tv_patient_cardno'");
    view = finder.findRequiredView(source, R.id.ll_mid, "field 'll_mid'");
    target.ll_mid = finder.castView(view, R.id.ll_mid, "field 'll_mid'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    // v_placeholder is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_placeholder, "field 'v_placeholder'");
    target.v_placeholder = view;
    view = finder.findRequiredView(source, R.id.ll_center_container, "field 'll_center_container'");
    target.ll_center_container = finder.castView(view, R.id.ll_center_container, "field 'll_center_container'");
    view = finder.findRequiredView(source, R.id.iv_patient_avatar, "field 'iv_patient_avatar'");
    target.iv_patient_avatar = finder.castView(view, R.id.iv_patient_avatar, "field 'iv_patient_avatar'");
    view = finder.findRequiredView(source, R.id.ll_hos, "field 'll_hos'");
    target.ll_hos = finder.castView(view, R.id.ll_hos, "field 'll_hos'");
  }

  /**
   * Sets every field written by bind back to null, in the same order.
   */
  @Override public void unbind(T target) {
    target.tv_patient_cardtype_hos = null;
    target.tv_patient_cardno_hos = null;
    target.tv_patient_cardtype = null;
    target.tv_patient_cardno = null;
    target.ll_mid = null;
    target.ll_top = null;
    target.v_placeholder = null;
    target.ll_center_container = null;
    target.iv_patient_avatar = null;
    target.ll_hos = null;
  }
}
