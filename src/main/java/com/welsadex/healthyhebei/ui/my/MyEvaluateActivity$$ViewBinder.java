/*
 * Binds the evaluation screen's radio group into `mRadioGroup` with `findRequiredView`, which
 * throws if the id is missing. `unbind` nulls it again.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

// Generated code from Butter Knife. Do not modify!
public class MyEvaluateActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group_my_evaluate, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group_my_evaluate, "field 'mRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.mRadioGroup = null;
  }
}
