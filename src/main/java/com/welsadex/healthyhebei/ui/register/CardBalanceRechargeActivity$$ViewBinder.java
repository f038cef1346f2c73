/*
 * Binds the recharge screen's views and click handlers from a ButterKnife finder source. bind
 * looks up each id, casts it into the matching target field, and for clickable ids attaches a
 * listener that forwards to the target's method. unbind then nulls the seven view fields. bind has
 * to run before anything reads a bound field.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class CardBalanceRechargeActivity$$ViewBinder<T extends CardBalanceRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup means a missing id in the layout fails binding instead of leaving the
    // field null. The quoted text only names the field for that error message.
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'patentVisitsName'");
    target.patentVisitsName = finder.castView(view, R.id.tv_patient_name, "field 'patentVisitsName'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardno, "field 'medicalCardNumber'");
    target.medicalCardNumber = finder.castView(view, R.id.tv_patient_cardno, "field 'medicalCardNumber'");
    view = finder.findRequiredView(source, R.id.card_money, "field 'amountOfMoney'");
    target.amountOfMoney = finder.castView(view, R.id.card_money, "field 'amountOfMoney'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'id_Medical_card'");
    target.id_Medical_card = finder.castView(view, R.id.tv_patient_cardtype, "field 'id_Medical_card'");
    // One view both fills rlAddCard and gets a click handler calling toAddCard, so the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.ll_add_card, "field 'rlAddCard' and method 'toAddCard'");
    target.rlAddCard = finder.castView(view, R.id.ll_add_card, "field 'rlAddCard'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap starts the
    // add-card screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAddCard();
      }
    });
    view = finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'setZhiFuBao'");
    target.zhifubao = finder.castView(view, R.id.zhifubao, "field 'zhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setZhiFuBao();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_money, "field 'money'");
    target.money = finder.castView(view, R.id.edit_money, "field 'money'");
    // These last two ids get only click handlers and no field, which is why unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_change_patient, "method 'toPatients'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPatients();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge, "method 'showRechargeTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showRechargeTips();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.patentVisitsName = null;
    target.medicalCardNumber = null;
    target.amountOfMoney = null;
    target.id_Medical_card = null;
    target.rlAddCard = null;
    target.zhifubao = null;
    target.money = null;
  }
}
