/*
 * Binds OrderRecordActivity's tab header views and fragment container into its fields and attaches
 * debounced click listeners to the two header rows. Each required lookup fails with the quoted
 * field or method description if the id is absent. The ids and method names are those of the
 * inquiry record screen, so the order screen's layout must define the same ids. unbind nulls the
 * fields but leaves the listeners on the views.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class OrderRecordActivity$$ViewBinder<T extends OrderRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null, so the later casts and listener calls
    // never receive a missing view.
    view = finder.findRequiredView(source, R.id.fl_inquiryrecord_container, "field 'fl_inquiryrecord_container'");
    target.fl_inquiryrecord_container = finder.castView(view, R.id.fl_inquiryrecord_container, "field 'fl_inquiryrecord_container'");
    view = finder.findRequiredView(source, R.id.ll_inquiring, "field 'll_inquiring' and method 'viewAllInquiring'");
    target.ll_inquiring = finder.castView(view, R.id.ll_inquiring, "field 'll_inquiring'");
    // Repeat taps that arrive before the debouncing listener re-enables itself are ignored, so a
    // fast double press switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewAllInquiring();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inquiryfinished, "field 'll_inquiryfinished' and method 'viewInquiryFinished'");
    target.ll_inquiryfinished = finder.castView(view, R.id.ll_inquiryfinished, "field 'll_inquiryfinished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewInquiryFinished();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inquiring, "field 'tv_inquiring'");
    target.tv_inquiring = finder.castView(view, R.id.tv_inquiring, "field 'tv_inquiring'");
    view = finder.findRequiredView(source, R.id.tv_inquiryfinished, "field 'tv_inquiryfinished'");
    target.tv_inquiryfinished = finder.castView(view, R.id.tv_inquiryfinished, "field 'tv_inquiryfinished'");
    view = finder.findRequiredView(source, R.id.v_bottomline, "field 'v_bottomline'");
    // Underline views are plain View fields, so no cast is applied.
    target.v_bottomline = view;
    view = finder.findRequiredView(source, R.id.v_finishedbottomline, "field 'v_finishedbottomline'");
    target.v_finishedbottomline = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields leaves the activity without view references.
    target.fl_inquiryrecord_container = null;
    target.ll_inquiring = null;
    target.ll_inquiryfinished = null;
    target.tv_inquiring = null;
    target.tv_inquiryfinished = null;
    target.v_bottomline = null;
    target.v_finishedbottomline = null;
  }
}
