/*
 * Binds OrderPaymentActivity's seven order-detail and payment-option views and sends clicks on the
 * submit button to setSubmit; unbind nulls those seven fields.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class OrderPaymentActivity$$ViewBinder<T extends OrderPaymentActivity> implements ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView, which fails when the id is missing from source, with
   * castView to the field's declared type. The description string names the field in that failure.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_hospital = finder.castView(view, R.id.tv_hospital, "field 'tv_hospital'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tv_people'");
    target.tv_people = finder.castView(view, R.id.tv_people, "field 'tv_people'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_order_payment_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_payment_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_order_payment_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_payment_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.rl_wei_xin, "field 'rlWeiXin'");
    target.rlWeiXin = finder.castView(view, R.id.rl_wei_xin, "field 'rlWeiXin'");
    view = finder.findRequiredView(source, R.id.btn_order_payment_submit, "method 'setSubmit'");
    // The debouncing listener drops rapid repeat taps. This adds to the paying flag that
    // setSubmit's WeChat path checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSubmit();
      }
    });
  }

  /**
   * Only the view references are cleared; the submit listener is not removed.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_hospital = null;
    target.tv_people = null;
    target.tv_phone = null;
    target.tvOrderType = null;
    target.tvOrderPrice = null;
    target.rlWeiXin = null;
  }
}
