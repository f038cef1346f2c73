/*
 * Connects the profile screen's six TextView fields to their views and gives three rows click
 * handlers that call methods on the target. Each handler is a DebouncingOnClickListener, which
 * ignores repeated clicks that arrive in quick succession. unbind sets the six fields to null but
 * leaves the click listeners on the views.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MyInformationActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted names are the Java fields, not the view ids. For example,
    // tv_my_information_phone_email is bound to tvEmail.
    view = finder.findRequiredView(source, R.id.tv_my_information_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_my_information_name, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tv_my_information_id_number, "field 'tvIDNumber'");
    target.tvIDNumber = finder.castView(view, R.id.tv_my_information_id_number, "field 'tvIDNumber'");
    view = finder.findRequiredView(source, R.id.tv_my_information_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_my_information_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_my_information_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_my_information_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_my_information_phone_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_my_information_phone_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_my_information_creat_time, "field 'tvCreatTime'");
    target.tvCreatTime = finder.castView(view, R.id.tv_my_information_creat_time, "field 'tvCreatTime'");
    // The listener captures the final target, so a click on the sex row calls target.resetSex().
    // The phone and email rows below are wired the same way.
    view = finder.findRequiredView(source, R.id.relative_my_information_sex, "method 'resetSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.resetSex();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_my_information_phone_number, "method 'setPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setPhoneNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_my_information_email, "method 'setEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setEmail();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind still refer to the target.
   */
  @Override public void unbind(T target) {
    target.tvRealName = null;
    target.tvIDNumber = null;
    target.tvSex = null;
    target.tvPhoneNumber = null;
    target.tvEmail = null;
    target.tvCreatTime = null;
  }
}
