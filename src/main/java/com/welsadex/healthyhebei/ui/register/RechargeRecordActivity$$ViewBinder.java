/*
 * Binds the recharge record screen's views to the activity's fields and wires two click handlers
 * to its methods. bind finds each view by id in the source, casts it to the field's type and
 * stores it in the target. unbind later clears only the fields that bind set.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;

public class RechargeRecordActivity$$ViewBinder<T extends RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without any of these ids fails at bind time
   * instead of leaving a null field. The description string names the field or method for that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_patient_visits_name, "field 'tv_patient_visits_name'");
    target.tv_patient_visits_name = finder.castView(view, R.id.tv_patient_visits_name, "field 'tv_patient_visits_name'");
    view = finder.findRequiredView(source, R.id.tv_medical_card_number, "field 'tv_medical_card_number'");
    target.tv_medical_card_number = finder.castView(view, R.id.tv_medical_card_number, "field 'tv_medical_card_number'");
    view = finder.findRequiredView(source, R.id.tv_medical_card_number_content, "field 'tv_medical_card_number_content'");
    target.tv_medical_card_number_content = finder.castView(view, R.id.tv_medical_card_number_content, "field 'tv_medical_card_number_content'");
    view = finder.findRequiredView(source, R.id.tv_medical_card_balance_content, "field 'tv_medical_card_balance_content'");
    target.tv_medical_card_balance_content = finder.castView(view, R.id.tv_medical_card_balance_content, "field 'tv_medical_card_balance_content'");
    view = finder.findRequiredView(source, R.id.tv_no_data_notice, "field 'tv_no_data_notice'");
    target.tv_no_data_notice = finder.castView(view, R.id.tv_no_data_notice, "field 'tv_no_data_notice'");
    view = finder.findRequiredView(source, R.id.linear_main, "field 'linear_main'");
    target.linear_main = finder.castView(view, R.id.linear_main, "field 'linear_main'");
    // One lookup both fills rlAddCard and gets the click listener, which is why its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.rl_inspect_add_card, "field 'rlAddCard' and method 'toAddCard'");
    target.rlAddCard = finder.castView(view, R.id.rl_inspect_add_card, "field 'rlAddCard'");
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // toAddCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toAddCard();
      }
    });
    // This layout is looked up only to attach its click handler; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_select_medical_information, "method 'setLayoutSelectMedicalInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLayoutSelectMedicalInformation();
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views; the click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_patient_visits_name = null;
    target.tv_medical_card_number = null;
    target.tv_medical_card_number_content = null;
    target.tv_medical_card_balance_content = null;
    target.tv_no_data_notice = null;
    target.linear_main = null;
    target.rlAddCard = null;
  }
}
