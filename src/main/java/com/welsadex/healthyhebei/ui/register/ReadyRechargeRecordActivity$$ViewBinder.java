/*
 * ButterKnife binder for ReadyRechargeRecordActivity. bind looks up each required view by id,
 * casts it into the matching field and wires the patient-selection row to
 * setLayoutSelectMedicalInformation. findRequiredView fails with the quoted description if an id
 * is absent from the layout. unbind clears the six view fields but leaves the click listener on
 * the row.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ReadyRechargeRecordActivity$$ViewBinder<T extends ReadyRechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_patient_visits_name, "field 'tv_patient_visits_name'");
    target.tv_patient_visits_name = finder.castView(view, R.id.tv_patient_visits_name, "field 'tv_patient_visits_name'");
    view = finder.findRequiredView(source, R.id.tv_medical_card_number, "field 'tv_medical_card_number'");
    target.tv_medical_card_number = finder.castView(view, R.id.tv_medical_card_number, "field 'tv_medical_card_number'");
    view = finder.findRequiredView(source, R.id.tv_medical_card_number_content, "field 'tv_medical_card_number_content'");
    target.tv_medical_card_number_content = finder.castView(view, R.id.tv_medical_card_number_content, "field 'tv_medical_card_number_content'");
    view = finder.findRequiredView(source, R.id.prepaid_recharge_records_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.prepaid_recharge_records_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    // The layout id livehos_card fills the field named tv_livehos_card, so the id and the field
    // name differ here.
    view = finder.findRequiredView(source, R.id.livehos_card, "field 'tv_livehos_card'");
    target.tv_livehos_card = finder.castView(view, R.id.livehos_card, "field 'tv_livehos_card'");
    view = finder.findRequiredView(source, R.id.layout_select_medical_information, "method 'setLayoutSelectMedicalInformation'");
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap starts
    // the patient chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLayoutSelectMedicalInformation();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_patient_visits_name = null;
    target.tv_medical_card_number = null;
    target.tv_medical_card_number_content = null;
    target.mListView = null;
    target.no_data = null;
    target.tv_livehos_card = null;
  }
}
