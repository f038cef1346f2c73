/*
 * Binds MyAppointActivity's radio group, its two tab buttons and the two indicator views under
 * them by id through ButterKnife, and nulls all five in unbind.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class MyAppointActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyAppointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id stops binding with an error that names the field.
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.hospitalization, "field 'hospitalization'");
    target.hospitalization = finder.castView(view, R.id.hospitalization, "field 'hospitalization'");
    // The indicator views are kept as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_department, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view_hospitalization, "field 'view2'");
    target.view2 = view;
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.department = null;
    target.hospitalization = null;
    target.view1 = null;
    target.view2 = null;
  }
}
