/*
 * Connects RegisterInfoActivity's annotated view fields to the views in its inflated layout and
 * routes taps on the submit button to submit(). bind looks up each id in source through the
 * finder, casts the view to the field's type and stores it on target. unbind clears those same
 * seven fields. bind must run before any activity code reads the fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class RegisterInfoActivity$$ViewBinder<T extends RegisterInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted description, so a layout without one
    // of these ids fails at bind time instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.phoneCode, "field 'phoneCode'");
    target.phoneCode = finder.castView(view, R.id.phoneCode, "field 'phoneCode'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.passwords, "field 'passwords'");
    target.passwords = finder.castView(view, R.id.passwords, "field 'passwords'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name_code, "field 'name_code'");
    target.name_code = finder.castView(view, R.id.name_code, "field 'name_code'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.men, "field 'men'");
    target.men = finder.castView(view, R.id.men, "field 'men'");
    // The submit button is not stored in a field, only given a listener. DebouncingOnClickListener
    // drops clicks that arrive in quick succession, so a double tap does not send two
    // registrations.
    view = finder.findRequiredView(source, R.id.register_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Nulls exactly the fields bind set. The submit listener stays on the view, which belongs to the
   * layout.
   */
  @Override public void unbind(T target) {
    target.phoneCode = null;
    target.password = null;
    target.passwords = null;
    target.name = null;
    target.name_code = null;
    target.radioGroup = null;
    target.men = null;
  }
}
