/*
 * Binds AllInserviceActivity's tab radio group, its two radio buttons and the two underline views
 * by id, casting each into the matching target field; the underline views are plain View fields
 * and need no cast. No click listeners are set here, and unbind nulls all five fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AllInserviceActivity$$ViewBinder<T extends AllInserviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'"), R.id.radiogroup, "field 'radioGroup'");
    target.department = finder.castView(finder.findRequiredView(source, R.id.department, "field 'department'"), R.id.department, "field 'department'");
    target.hospitalization = finder.castView(finder.findRequiredView(source, R.id.hospitalization, "field 'hospitalization'"), R.id.hospitalization, "field 'hospitalization'");
    target.view1 = finder.findRequiredView(source, R.id.view_department, "field 'view1'");
    target.view2 = finder.findRequiredView(source, R.id.view_hospitalization, "field 'view2'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.department = null;
    target.hospitalization = null;
    target.view1 = null;
    target.view2 = null;
  }
}
