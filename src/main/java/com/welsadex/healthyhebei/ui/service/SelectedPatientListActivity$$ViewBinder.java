/*
 * Wires SelectedPatientListActivity's list view and add button to the views in its layout and
 * sends button clicks to the activity's setSubmit. bind must run after the layout is set, because
 * findRequiredView fails with the quoted description when an id is absent. unbind clears both
 * fields so the activity no longer holds its views.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class SelectedPatientListActivity$$ViewBinder<T extends SelectedPatientListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_patient, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_select_patient, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_select_patient_submit, "field 'btnSubmit' and method 'setSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_select_patient_submit, "field 'btnSubmit'");
    // Debounced, so a quick burst of taps calls setSubmit once and opens one add-patient screen
    // instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.btnSubmit = null;
  }
}
