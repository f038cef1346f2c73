/*
 * Connects ChoiceAppointActivity to its layout. bind fetches the name label, the expandable list,
 * the add-patient text and the add-patient image by ID and stores them on the target. The image
 * with ID right is stored as a field and also gets a debounced click handler that calls setRight,
 * and the submit view calls setSubmit. Every lookup is required, so a missing ID fails in bind.
 * unbind nulls all four view fields but leaves the click listeners on their views.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ChoiceAppointActivity$$ViewBinder<T extends ChoiceAppointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'tv_add_patient'");
    target.tv_add_patient = finder.castView(view, R.id.text1, "field 'tv_add_patient'");
    view = finder.findRequiredView(source, R.id.right, "field 'imge_add_patient' and method 'setRight'");
    target.imge_add_patient = finder.castView(view, R.id.right, "field 'imge_add_patient'");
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
    target.name = null;
    target.expandableListView = null;
    target.tv_add_patient = null;
    target.imge_add_patient = null;
  }
}
