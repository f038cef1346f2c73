/*
 * Connects LoginActivity's views to its fields and click handlers through ButterKnife. bind looks
 * up each view by id in the source, assigns the two text fields and attaches click listeners that
 * call the activity's forget-password, register and login methods. unbind clears the two field
 * references.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class LoginActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.login_userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.login_userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'password'");
    target.password = finder.castView(view, R.id.login_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_forget, "method 'setLoginForget'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setLoginForget();
        }
      });
    view = finder.findRequiredView(source, R.id.login_register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.login();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.password = null;
  }
}
