/*
 * Connects SettingActivity's layout to its code. bind looks up the version text view and stores it
 * in the activity's field, then attaches click listeners to six views, each calling one activity
 * method. unbind only clears the stored text view reference; the listeners stay attached to the
 * views.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class SettingActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_version_tip, "field 'tv_version_tip'");
    target.tv_version_tip = finder.castView(view, R.id.tv_version_tip, "field 'tv_version_tip'");
    view = finder.findRequiredView(source, R.id.setpass, "method 'setSetpass'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so rapid taps run setSetpass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetpass();
      }
    });
    view = finder.findRequiredView(source, R.id.check_up, "method 'setCheckUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCheckUp();
      }
    });
    view = finder.findRequiredView(source, R.id.draw_clear, "method 'draw_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.draw_clear();
      }
    });
    view = finder.findRequiredView(source, R.id.draw_disclaimer, "method 'draw_disclaimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.draw_disclaimer();
      }
    });
    view = finder.findRequiredView(source, R.id.draw_us, "method 'draw_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.draw_us();
      }
    });
    view = finder.findRequiredView(source, R.id.log_out, "method 'setLogOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLogOut();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_version_tip = null;
  }
}
