/*
 * Attaches debouncing click listeners that send btn_pay_goHome to goHome and btn_pay_toChatting to
 * toChatting. No views are stored on the activity, so unbind is empty.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target method in the error raised if the view is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.btn_pay_goHome, "method 'goHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_toChatting, "method 'toChatting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChatting();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
