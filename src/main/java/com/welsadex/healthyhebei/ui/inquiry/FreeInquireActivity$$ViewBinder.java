/*
 * Wires the doctor_first and doctor_second views to the activity methods of the same names through
 * debouncing click listeners. No fields are bound, so unbind has nothing to clear.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class FreeInquireActivity$$ViewBinder<T extends FreeInquireActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_first, "method 'doctor_first'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // doctor_first twice and start PicInquireActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doctor_first();
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_second, "method 'doctor_second'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doctor_second();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
