/*
 * Binds the patient-data form. The name and symptom inputs, the sex and fee radio groups, and the
 * tips row are looked up and assigned to fields on MedicalDataActivity. The submit button gets a
 * debounced handler that calls setSubmit. unbind nulls the five stored fields.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MedicalDataActivity$$ViewBinder<T extends MedicalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_medical_patient_name, "field 'editPatientName'");
    // castView throws if the view is not the type declared on the field, for example an EditText.
    target.editPatientName = finder.castView(view, R.id.edit_medical_patient_name, "field 'editPatientName'");
    view = finder.findRequiredView(source, R.id.rg_medical_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_medical_sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.rg_medical_Fee, "field 'rgFee'");
    target.rgFee = finder.castView(view, R.id.rg_medical_Fee, "field 'rgFee'");
    view = finder.findRequiredView(source, R.id.edit_medical_Symptom_description, "field 'editSymptomDes'");
    target.editSymptomDes = finder.castView(view, R.id.edit_medical_Symptom_description, "field 'editSymptomDes'");
    view = finder.findRequiredView(source, R.id.rl_medical_tips, "field 'rlTips'");
    target.rlTips = finder.castView(view, R.id.rl_medical_tips, "field 'rlTips'");
    // The submit button is used only for its click listener and is never stored, so unbind leaves
    // it out.
    view = finder.findRequiredView(source, R.id.btn_medical_data_submit, "method 'setSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSubmit();
      }
    });
  }

  /**
   * These are the five fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.editPatientName = null;
    target.rgSex = null;
    target.rgFee = null;
    target.editSymptomDes = null;
    target.rlTips = null;
  }
}
