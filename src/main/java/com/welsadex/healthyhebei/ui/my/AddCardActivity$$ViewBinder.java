/*
 * Connects AddCardActivity's layout to its fields and click handlers. bind looks up each required
 * view by id and casts it into the matching target field. For the hospital name, card type and
 * submit views it also installs a debouncing listener that forwards taps to the activity. The
 * hospital and card-type text views are both fields and click targets, so one lookup feeds both.
 * unbind nulls the four stored view fields; the submit button is never stored, so it needs no
 * clearing.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class AddCardActivity$$ViewBinder<T extends AddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_card_select_hospital_name, "field 'tvHospitalName' and method 'setSelectHospitalName'");
    // castView casts to the field's declared type; a layout view of another type makes binding
    // fail with this description.
    target.tvHospitalName = finder.castView(view, R.id.tv_add_card_select_hospital_name, "field 'tvHospitalName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSelectHospitalName();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_card_select_select_card_type, "field 'tvCardType' and method 'setCardType'");
    target.tvCardType = finder.castView(view, R.id.tv_add_card_select_select_card_type, "field 'tvCardType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCardType();
      }
    });
    // These two views are fields only, with no click handler, so lookup and cast happen in one
    // expression.
    target.editCardNumber = finder.castView(finder.findRequiredView(source, R.id.edit_add_card_card_number, "field 'editCardNumber'"), R.id.edit_add_card_card_number, "field 'editCardNumber'");
    target.tv_patient_name = finder.castView(finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name'"), R.id.tv_patient_name, "field 'tv_patient_name'");
    view = finder.findRequiredView(source, R.id.btn_add_card_submit, "method 'setSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHospitalName = null;
    target.tvCardType = null;
    target.editCardNumber = null;
    target.tv_patient_name = null;
  }
}
