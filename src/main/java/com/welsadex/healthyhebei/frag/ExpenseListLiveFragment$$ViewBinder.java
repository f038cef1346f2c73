/*
 * Attaches click handlers for five entries of the in-hospital expense screen, and each handler
 * calls the matching method on the target. Each is a DebouncingOnClickListener, which ignores
 * further clicks until a re-enable posted after the first click has run, so a quick double tap
 * starts only one screen. findRequiredView throws if any of these ids is absent from the layout.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ExpenseListLiveFragment$$ViewBinder<T extends ExpenseListLiveFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_list, "method 'setLiveList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLiveList();
      }
    });
    view = finder.findRequiredView(source, R.id.live_record, "method 'setLiveRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLiveRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.live_balance, "method 'setLiveBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLiveBalance();
      }
    });
    view = finder.findRequiredView(source, R.id.live_ready_record, "method 'setLiveReadyRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLiveReadyRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.leave_notice, "method 'leave_notice_clicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.leave_notice_clicked();
      }
    });
  }

  /**
   * Empty because bind stores no views on the target; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
  }
}
