/*
 * Binds the activity's list and swipe layout by view id, failing if either view is absent, and
 * sends clicks on the QR code frame to show_qrcode. unbind clears the two view fields, but the
 * click listener stays on the view.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InquiryDoctorDetailActivity$$ViewBinder<T extends InquiryDoctorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.fl_qrcode, "method 'show_qrcode'");
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
    // click has finished being handled, so a double tap opens one QR screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.show_qrcode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
