/*
 * Wires the bind-phone screen's layout views into the activity's fields and sends their clicks to
 * the activity's handler methods. bind must run before the activity touches these fields, and
 * unbind nulls them again afterwards.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DesignAddPersonBindPhoneActivity$$ViewBinder<T extends DesignAddPersonBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the id is missing from the bound
    // layout, so each id looked up here must exist in that layout.
    view = finder.findRequiredView(source, R.id.phonecheck_button, "field 'phonecheck_button' and method 'getVfCode'");
    target.phonecheck_button = finder.castView(view, R.id.phonecheck_button, "field 'phonecheck_button'");
    // The debouncing listener ignores a repeat click that comes right after an earlier one, so a
    // fast double tap calls getVfCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVfCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'complateInfo'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complateInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_phonecode, "field 'tv_label_phonecode'");
    target.tv_label_phonecode = finder.castView(view, R.id.tv_label_phonecode, "field 'tv_label_phonecode'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number'");
    target.et_phone_number = finder.castView(view, R.id.et_phone_number, "field 'et_phone_number'");
    view = finder.findRequiredView(source, R.id.tv_label_verifycode, "field 'tv_label_verifycode'");
    target.tv_label_verifycode = finder.castView(view, R.id.tv_label_verifycode, "field 'tv_label_verifycode'");
    view = finder.findRequiredView(source, R.id.et_phonecheck_code, "field 'et_phonecheck_code'");
    target.et_phonecheck_code = finder.castView(view, R.id.et_phonecheck_code, "field 'et_phonecheck_code'");
    // fl_close and iv_clear_phone are looked up only to attach click listeners; no field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fl_close, "method 'closePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePage();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "method 'clear_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear_phone();
      }
    });
  }

  /**
   * Clears only the six fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.phonecheck_button = null;
    target.tv_complete = null;
    target.tv_label_phonecode = null;
    target.et_phone_number = null;
    target.tv_label_verifycode = null;
    target.et_phonecheck_code = null;
  }
}
