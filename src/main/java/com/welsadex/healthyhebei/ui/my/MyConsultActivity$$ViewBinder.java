/*
 * Binds the consult screen's radio group, three radio buttons and three indicator views into the
 * activity's fields, and clears them again. `bind` looks up each id in `source` with
 * `findRequiredView`, which throws if the id is missing. It casts the views that have typed
 * fields. `unbind` nulls the same seven fields so the activity stops holding the views.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

// Generated code from Butter Knife. Do not modify!
public class MyConsultActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radioButton1'");
    target.radioButton1 = finder.castView(view, R.id.radio1, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'radioButton2'");
    target.radioButton2 = finder.castView(view, R.id.radio2, "field 'radioButton2'");
    view = finder.findRequiredView(source, R.id.radio3, "field 'radioButton3'");
    target.radioButton3 = finder.castView(view, R.id.radio3, "field 'radioButton3'");
    // view1 to view3 are plain View fields, so they are assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
  }

  /**
   * Nulls exactly the fields set in `bind`, in the same order.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
