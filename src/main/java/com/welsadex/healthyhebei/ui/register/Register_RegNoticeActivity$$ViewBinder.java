/*
 * Binds the registration hub screen of a Register_RegNoticeActivity. bind finds each required view
 * by resource id, where a missing view makes findRequiredView throw. It stores three of the views
 * in fields and gives seven views debouncing click listeners that call the matching target
 * methods. unbind clears only the stored fields.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class Register_RegNoticeActivity$$ViewBinder<T extends Register_RegNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same-day row is stored in dayReg, because the activity toggles its visibility, and it
    // also gets the setDayReg listener.
    view = finder.findRequiredView(source, R.id.ll_today_register, "field 'dayReg' and method 'setDayReg'");
    target.dayReg = finder.castView(view, R.id.ll_today_register, "field 'dayReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.setDayReg(
        );
      }
    });
    // Both text views are only stored for the activity to fill in; they get no listeners.
    view = finder.findRequiredView(source, R.id.tv_availabledays_description, "field 'tv_availabledays_description'");
    target.tv_availabledays_description = finder.castView(view, R.id.tv_availabledays_description, "field 'tv_availabledays_description'");
    view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'");
    target.tv_hospital_name = finder.castView(view, R.id.tv_hospital_name, "field 'tv_hospital_name'");
    // The booking, phone, history, followed-doctor and notice rows only need click handling, so
    // none of them is kept in a field.
    view = finder.findRequiredView(source, R.id.LL_register, "method 'OnlineBooking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.OnlineBooking(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_register, "method 'setVoiceReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.setVoiceReg(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register_history, "method 'viewRegisterHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.viewRegisterHistory(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_fork, "method 'viewMyForkDoctorList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.viewMyForkDoctorList(
        );
      }
    });
    // This row calls viewRegisterNotice, which initData also calls directly to show the notice
    // when the screen opens.
    view = finder.findRequiredView(source, R.id.ll_reg_notice, "method 'viewRegisterNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.viewRegisterNotice(
        );
      }
    });
  }

  /**
   * Clears the three field references; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.dayReg = null;
    target.tv_availabledays_description = null;
    target.tv_hospital_name = null;
  }
}
