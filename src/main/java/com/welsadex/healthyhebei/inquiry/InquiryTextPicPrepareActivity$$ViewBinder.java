/*
 * Connects the begin button to InquiryTextPicPrepareActivity.beginInquiry through a debouncing
 * listener. No field is bound, so unbind has nothing to clear. The view is looked up only to
 * attach the listener, and binding fails if the layout lacks the id.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InquiryTextPicPrepareActivity$$ViewBinder<T extends InquiryTextPicPrepareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_begin_inquiry, "method 'beginInquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beginInquiry();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
