/*
 * Connects Family_AddPatientActivity's view fields and two click handlers to the inflated layout.
 * bind finds each id in the source through the Finder, casts it to the field's declared type and
 * stores it on the target, then attaches listeners that call getCode and checkRegisterCode. unbind
 * clears the same ten fields. The text passed with each id names the field or method in the error
 * raised when a view is missing or has the wrong type.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;

// Generated code from Butter Knife. Do not modify!
public class Family_AddPatientActivity$$ViewBinder<T extends Family_AddPatientActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field for the activity to hit later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lftv_name, "field 'Name'");
    target.Name = finder.castView(view, R.id.lftv_name, "field 'Name'");
    view = finder.findRequiredView(source, R.id.lftv_idcardnr, "field 'code'");
    target.code = finder.castView(view, R.id.lftv_idcardnr, "field 'code'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'phoneCode'");
    target.phoneCode = finder.castView(view, R.id.tv_phone, "field 'phoneCode'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.men, "field 'menRadioButton'");
    target.menRadioButton = finder.castView(view, R.id.men, "field 'menRadioButton'");
    view = finder.findRequiredView(source, R.id.women, "field 'womenRadioButton'");
    target.womenRadioButton = finder.castView(view, R.id.women, "field 'womenRadioButton'");
    view = finder.findRequiredView(source, R.id.edit_add_patient_verification_code, "field 'editVerificationCode'");
    target.editVerificationCode = finder.castView(view, R.id.edit_add_patient_verification_code, "field 'editVerificationCode'");
    // One view serves both a field and a handler, so it is cast into tvGetCode and then given its
    // listener.
    view = finder.findRequiredView(source, R.id.tv_add_patient_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_add_patient_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.phonecheck_usr_picver, "field 'phonecheckUsrPicver'");
    target.phonecheckUsrPicver = finder.castView(view, R.id.phonecheck_usr_picver, "field 'phonecheckUsrPicver'");
    view = finder.findRequiredView(source, R.id.iv_usr_picver, "field 'ivUsrPicver'");
    target.ivUsrPicver = finder.castView(view, R.id.iv_usr_picver, "field 'ivUsrPicver'");
    // The save button has no field in the activity and is found only to attach the
    // checkRegisterCode listener.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'checkRegisterCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkRegisterCode();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.Name = null;
    target.code = null;
    target.phoneCode = null;
    target.radiogroup = null;
    target.menRadioButton = null;
    target.womenRadioButton = null;
    target.editVerificationCode = null;
    target.tvGetCode = null;
    target.phonecheckUsrPicver = null;
    target.ivUsrPicver = null;
  }
}
