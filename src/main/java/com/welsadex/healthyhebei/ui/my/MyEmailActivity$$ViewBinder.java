/*
 * Binds the email input into `editEmail` and attaches a DebouncingOnClickListener to the submit
 * button that calls `setEmailSubmit`. Debouncing drops rapid repeat taps, so one burst of clicks
 * triggers one submit.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

// Generated code from Butter Knife. Do not modify!
public class MyEmailActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_my_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.edit_my_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.btn_my_email_submit, "method 'setEmailSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setEmailSubmit();
      }
    });
  }

  /**
   * Only `editEmail` is cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.editEmail = null;
  }
}
