/*
 * Connects Family_PatientEditActivity to its layout. bind looks up each view id in the source,
 * casts the view to the field's declared type and stores it on the target, and wires the save and
 * get-code views to the activity's checkRegisterCode and getCode methods. unbind is the
 * counterpart and clears the same nine fields, so the activity holds no view references
 * afterwards. bind must run after the layout is set and before any of these fields are read.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;

public class Family_PatientEditActivity$$ViewBinder<T extends Family_PatientEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: the quoted description names the field, and the method where there
    // is one, in the error raised when the id is missing or the view has another type.
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.lftv_name, "field 'lftv_name'");
    target.lftv_name = (ViewLeftRightText) finder.castView(view, R.id.lftv_name, "field 'lftv_name'");
    view = finder.findRequiredView(source, R.id.lftv_idcardnr, "field 'lftv_idcardnr'");
    target.lftv_idcardnr = (ViewLeftRightText) finder.castView(view, R.id.lftv_idcardnr, "field 'lftv_idcardnr'");
    view = finder.findRequiredView(source, R.id.men, "field 'menRadioButton'");
    target.menRadioButton = (RadioButton) finder.castView(view, R.id.men, "field 'menRadioButton'");
    view = finder.findRequiredView(source, R.id.women, "field 'womenRadioButton'");
    target.womenRadioButton = (RadioButton) finder.castView(view, R.id.women, "field 'womenRadioButton'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'checkRegisterCode'");
    target.tv_save = (TextView) finder.castView(view, R.id.tv_save, "field 'tv_save'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap on
    // save does not start two verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkRegisterCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'phoneCode'");
    target.phoneCode = (EditText) finder.castView(view, R.id.tv_phone, "field 'phoneCode'");
    view = finder.findRequiredView(source, R.id.edit_add_patient_verification_code, "field 'editVerificationCode'");
    target.editVerificationCode = (EditText) finder.castView(view, R.id.edit_add_patient_verification_code, "field 'editVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_add_patient_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tv_add_patient_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.radiogroup = null;
    target.lftv_name = null;
    target.lftv_idcardnr = null;
    target.menRadioButton = null;
    target.womenRadioButton = null;
    target.tv_save = null;
    target.phoneCode = null;
    target.editVerificationCode = null;
    target.tvGetCode = null;
  }
}
