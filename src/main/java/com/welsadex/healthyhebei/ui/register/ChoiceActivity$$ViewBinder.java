/*
 * Connects ChoiceActivity to its layout. bind looks up the name label and the expandable list by
 * ID and stores them on the target, then attaches debounced click handlers that call setSubmit and
 * right. Every lookup is required, so a missing ID fails during bind. unbind clears only the two
 * view fields, and the click listeners stay attached to their views.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ChoiceActivity$$ViewBinder<T extends ChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.submit, "method 'setSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.right, "method 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.expandableListView = null;
  }
}
