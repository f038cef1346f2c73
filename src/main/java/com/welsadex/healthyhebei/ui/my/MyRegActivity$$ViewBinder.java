/*
 * Binds MyRegActivity's views. bind finds each required view by id, casts it and stores it in the
 * patient name, card type, card number, list, empty-state and add-card fields, then attaches two
 * debounced click handlers. unbind sets those six fields back to null; the click listeners stay on
 * the views.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MyRegActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyRegActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'tvCardType'");
    target.tvCardType = finder.castView(view, R.id.tv_patient_cardtype, "field 'tvCardType'");
    view = finder.findRequiredView(source, R.id.tv_patient_cardno, "field 'tvCardNumber'");
    target.tvCardNumber = finder.castView(view, R.id.tv_patient_cardno, "field 'tvCardNumber'");
    view = finder.findRequiredView(source, R.id.my_reg2_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.my_reg2_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.my_reg2_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.my_reg2_no_data, "field 'tv_no_data'");
    // The add-card row is both a field and a click target, so one lookup serves both. The cast
    // view goes into rlAddCard and the same view gets the listener that calls toAddCard.
    view = finder.findRequiredView(source, R.id.ll_add_card, "field 'rlAddCard' and method 'toAddCard'");
    target.rlAddCard = finder.castView(view, R.id.ll_add_card, "field 'rlAddCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddCard();
      }
    });
    // The change-patient icon has only a click handler, so nothing is stored for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.iv_change_patient, "method 'toPatients'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPatients();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPatientName = null;
    target.tvCardType = null;
    target.tvCardNumber = null;
    target.mListView = null;
    target.tv_no_data = null;
    target.rlAddCard = null;
  }
}
