/*
 * Connects RechargePaymentActivity's annotated fields and click handlers to views in its layout.
 * bind looks up each required view by id, casts it into the matching field, and attaches debounced
 * click listeners to three views that call the target's handler methods. unbind clears the stored
 * field references.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

 public class RechargePaymentActivity$$ViewBinder<T extends RechargePaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the text names the field for
    // that error message.
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.hospitalization, "field 'hospitalization'");
    target.hospitalization = finder.castView(view, R.id.hospitalization, "field 'hospitalization'");
    // view1 and view2 are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_department, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view_hospitalization, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.menzhen, "field 'menzhen'");
    target.menzhen = finder.castView(view, R.id.menzhen, "field 'menzhen'");
    view = finder.findRequiredView(source, R.id.zhuyuan, "field 'zhuyuan'");
    target.zhuyuan = finder.castView(view, R.id.zhuyuan, "field 'zhuyuan'");
    // The three click targets are not stored in fields; they receive only listeners.
    view = finder.findRequiredView(source, R.id.card_pay, "method 'setCardPay'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls setCardPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCardPay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_pro, "method 'setPayPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPayPro();
      }
    });
    view = finder.findRequiredView(source, R.id.live_ready_record, "method 'setLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLive();
      }
    });
  }

  /**
   * Only field references are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.department = null;
    target.hospitalization = null;
    target.view1 = null;
    target.view2 = null;
    target.menzhen = null;
    target.zhuyuan = null;
  }
}
