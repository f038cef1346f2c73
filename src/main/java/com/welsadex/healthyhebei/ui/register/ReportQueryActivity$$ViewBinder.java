/*
 * Binds the five view fields of ReportQueryActivity by id from the given source using
 * ButterKnife's required lookup, so a view missing from the layout fails the bind. unbind sets the
 * same five fields back to null.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ReportQueryActivity$$ViewBinder<T extends ReportQueryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The two indicator views are assigned directly as plain Views. The radio controls are cast to
   * their field types first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.RadioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.RadioGroup, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.RadioButton_Depart, "field 'radioButtonDepart'");
    target.radioButtonDepart = finder.castView(view, R.id.RadioButton_Depart, "field 'radioButtonDepart'");
    view = finder.findRequiredView(source, R.id.RadioButton_Hos, "field 'radioButtonHos'");
    target.radioButtonHos = finder.castView(view, R.id.RadioButton_Hos, "field 'radioButtonHos'");
    view = finder.findRequiredView(source, R.id.View_Depart, "field 'viewDepart'");
    target.viewDepart = view;
    view = finder.findRequiredView(source, R.id.View_Hos, "field 'viewHos'");
    target.viewHos = view;
  }

  /**
   * Nulls every field bind set, so the activity no longer holds views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRadioGroup = null;
    target.radioButtonDepart = null;
    target.radioButtonHos = null;
    target.viewDepart = null;
    target.viewHos = null;
  }
}
