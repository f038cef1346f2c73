/*
 * ButterKnife binder for PaymentRecordListActivity that fills its in_emtpyview field from the
 * required view on bind and sets it to null again on unbind.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class PaymentRecordListActivity$$ViewBinder<T extends PaymentRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.in_emtpyview, "field 'in_emtpyview'");
    target.in_emtpyview = finder.castView(view, R.id.in_emtpyview, "field 'in_emtpyview'");
  }

  @Override
  public void unbind(T target) {
    target.in_emtpyview = null;
  }
}
