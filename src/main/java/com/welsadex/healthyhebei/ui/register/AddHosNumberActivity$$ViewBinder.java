/*
 * Connects AddHosNumberActivity's views for ButterKnife. bind looks up each required view in
 * source, casts three of them into the activity's fields, and hooks the search and back buttons to
 * toSearch and toBack. unbind clears those three fields again, and bind must run before the
 * activity reads them.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class AddHosNumberActivity$$ViewBinder<T extends AddHosNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the layout lacks the id, rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_hos_Name, "field 'tvHosName'");
    target.tvHosName = finder.castView(view, R.id.tv_hos_Name, "field 'tvHosName'");
    view = finder.findRequiredView(source, R.id.edit_add_card_card_number, "field 'editHosNumber'");
    target.editHosNumber = finder.castView(view, R.id.edit_add_card_card_number, "field 'editHosNumber'");
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name'");
    target.tv_patient_name = finder.castView(view, R.id.tv_patient_name, "field 'tv_patient_name'");
    // The two buttons are not stored; they are looked up only to attach click listeners, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_inspect_search, "method 'toSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHosName = null;
    target.editHosNumber = null;
    target.tv_patient_name = null;
  }
}
