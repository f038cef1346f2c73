/*
 * Binds the fail_text view into AppointFailureActivity's failText field, and unbind clears that
 * reference.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AppointFailureActivity$$ViewBinder<T extends AppointFailureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if the layout has no fail_text view, and the error names the field.
    view = finder.findRequiredView(source, R.id.fail_text, "field 'failText'");
    target.failText = finder.castView(view, R.id.fail_text, "field 'failText'");
  }

  @Override
  public void unbind(T target) {
    target.failText = null;
  }
}
