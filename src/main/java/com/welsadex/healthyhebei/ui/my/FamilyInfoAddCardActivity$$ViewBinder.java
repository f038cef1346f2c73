/*
 * Binds the card-adding screen's views and click handlers through a ButterKnife finder. bind looks
 * up each required view by resource id and casts it into the matching field of the target. It
 * attaches debounced click listeners that call setCardType and setSubmit on the target. unbind
 * later clears the four view fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class FamilyInfoAddCardActivity$$ViewBinder<T extends FamilyInfoAddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvHospitalName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_card_select_hospital_name, "field 'tvHospitalName'"), R.id.tv_add_card_select_hospital_name, "field 'tvHospitalName'");
    // The card-type view is looked up once and serves both as the tvCardType field and as the
    // source of the setCardType click; the local view variable is then reused for the submit
    // button.
    View view = (View) finder.findRequiredView(source, R.id.tv_add_card_select_select_card_type, "field 'tvCardType' and method 'setCardType'");
    target.tvCardType = (TextView) finder.castView(view, R.id.tv_add_card_select_select_card_type, "field 'tvCardType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCardType();
      }
    });
    target.editCardNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_add_card_card_number, "field 'editCardNumber'"), R.id.edit_add_card_card_number, "field 'editCardNumber'");
    target.tv_patient_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name'"), R.id.tv_patient_name, "field 'tv_patient_name'");
    // The submit button is looked up only to attach its click listener and is not stored in any
    // field of the target.
    view = (View) finder.findRequiredView(source, R.id.btn_add_card_submit, "method 'setSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled here; the click listeners set in bind stay attached to
    // the views.
    target.tvHospitalName = null;
    target.tvCardType = null;
    target.editCardNumber = null;
    target.tv_patient_name = null;
  }
}
