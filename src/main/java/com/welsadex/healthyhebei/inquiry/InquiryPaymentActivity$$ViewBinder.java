/*
 * Binds the payment screen's views into the activity's fields and routes clicks on the submit view
 * to payit; unbind nulls the fields again.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InquiryPaymentActivity$$ViewBinder<T extends InquiryPaymentActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tv_doctor_name'");
    target.tv_doctor_name = finder.<TextView>castView(view, R.id.tv_doctor_name, "field 'tv_doctor_name'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_fee, "field 'tv_inquiry_fee'");
    target.tv_inquiry_fee = finder.<TextView>castView(view, R.id.tv_inquiry_fee, "field 'tv_inquiry_fee'");
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name'");
    target.tv_patient_name = finder.<TextView>castView(view, R.id.tv_patient_name, "field 'tv_patient_name'");
    // The submit view is both stored as a field and given the click listener, so one lookup serves
    // both uses. The description names both uses for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'payit'");
    target.submit = finder.<TextView>castView(view, R.id.submit, "field 'submit'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_anchor, "field 'tv_anchor'");
    target.tv_anchor = finder.<TextView>castView(view, R.id.tv_anchor, "field 'tv_anchor'");
  }

  @Override
  public void unbind(T target) {
    target.tv_doctor_name = null;
    target.tv_inquiry_fee = null;
    target.tv_patient_name = null;
    // Nulling submit leaves its click listener attached to the view.
    target.submit = null;
    target.tv_anchor = null;
  }
}
