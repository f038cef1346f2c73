/*
 * Connects the pay-success screen's views to its fields. bind looks up three required text views
 * by resource id and casts them into the target's fields. It then puts a debounced click listener
 * on the to_inquiry view that calls toinquiry. unbind clears only the three fields and leaves that
 * listener on the view.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InquiryDoctorPaySuccessActivity$$ViewBinder<T extends InquiryDoctorPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is the text findRequiredView reports if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_inquiry_fee, "field 'tv_inquiry_fee'");
    target.tv_inquiry_fee = finder.castView(view, R.id.tv_inquiry_fee, "field 'tv_inquiry_fee'");
    view = finder.findRequiredView(source, R.id.tv_time_counter, "field 'tv_time_counter'");
    target.tv_time_counter = finder.castView(view, R.id.tv_time_counter, "field 'tv_time_counter'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_type, "field 'tv_inquiry_type'");
    target.tv_inquiry_type = finder.castView(view, R.id.tv_inquiry_type, "field 'tv_inquiry_type'");
    // This view is never stored in a field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.to_inquiry, "method 'toinquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toinquiry();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_inquiry_fee = null;
    target.tv_time_counter = null;
    target.tv_inquiry_type = null;
  }
}
