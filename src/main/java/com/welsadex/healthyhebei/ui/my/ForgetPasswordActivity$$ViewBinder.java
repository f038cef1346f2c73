/*
 * Connects ForgetPasswordActivity to its layout. bind looks up four views, casts them to the field
 * types and stores them, and makes taps on the submit view call setSubmit. unbind clears those
 * four fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    view = finder.findRequiredView(source, R.id.ll_anchor, "field 'll_anchor'");
    target.ll_anchor = (LinearLayout) finder.castView(view, R.id.ll_anchor, "field 'll_anchor'");
    view = finder.findRequiredView(source, R.id.phoneCode, "field 'phoneCode'");
    target.phoneCode = (TextView) finder.castView(view, R.id.phoneCode, "field 'phoneCode'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.passwords, "field 'passwords'");
    target.passwords = (EditText) finder.castView(view, R.id.passwords, "field 'passwords'");
    // The submit view is bound only for its click, so it has no field and unbind leaves it alone.
    // The debouncing listener collapses rapid repeated taps into one call.
    view = finder.findRequiredView(source, R.id.submit, "method 'setSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_anchor = null;
    target.phoneCode = null;
    target.password = null;
    target.passwords = null;
  }
}
