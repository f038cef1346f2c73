/*
 * Binds four HealthyUnionItemDetailActivity view fields by id and routes clicks on ll_encoll to
 * its encoll method; unbind nulls the four fields. Each findRequiredView fails, naming the field
 * or method in its message, if the id is absent from the layout.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class HealthyUnionItemDetailActivity$$ViewBinder<T extends HealthyUnionItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listener below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ar_item_bgimg, "field 'ar_item_bgimg'");
    target.ar_item_bgimg = finder.castView(view, R.id.ar_item_bgimg, "field 'ar_item_bgimg'");
    view = finder.findRequiredView(source, R.id.tv_item_description, "field 'tv_item_description'");
    target.tv_item_description = finder.castView(view, R.id.tv_item_description, "field 'tv_item_description'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.iv_encoll, "field 'iv_encoll'");
    target.iv_encoll = finder.castView(view, R.id.iv_encoll, "field 'iv_encoll'");
    view = finder.findRequiredView(source, R.id.ll_encoll, "method 'encoll'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable runnable, posted
    // on the view, has run, so a rapid double tap calls encoll only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.encoll();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ar_item_bgimg = null;
    target.tv_item_description = null;
    target.iv_qrcode = null;
    target.iv_encoll = null;
  }
}
