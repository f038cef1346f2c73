/*
 * Binds IntelligentActivity's radioGroup field to the service_radioGroup view, failing if the
 * layout lacks it, and clears the field on unbind.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welsadex.healthyhebei.R;

public class IntelligentActivity$$ViewBinder<T extends IntelligentActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.service_radioGroup, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
  }
}
