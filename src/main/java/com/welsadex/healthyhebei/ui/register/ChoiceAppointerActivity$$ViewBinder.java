/*
 * Connects ChoiceAppointerActivity to its layout. bind looks up the name label, which it stores in
 * the patientName field, and the expandable list by ID, then attaches debounced click handlers
 * that call setRight and setSubmit. Every lookup is required, so a missing ID fails in bind.
 * unbind nulls the two view fields and leaves the listeners in place.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ChoiceAppointerActivity$$ViewBinder<T extends ChoiceAppointerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'patientName'");
    target.patientName = finder.castView(view, R.id.name, "field 'patientName'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.right, "method 'setRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRight();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'setSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.patientName = null;
    target.expandableListView = null;
  }
}
