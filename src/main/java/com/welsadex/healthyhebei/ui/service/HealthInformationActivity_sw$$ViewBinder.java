/*
 * Wires the news activity's four bound views from the inflated layout into the target's fields and
 * gives the add-type button a click handler that calls setAddType. bind looks up each id with
 * findRequiredView, which reports the quoted field or method name if the view is absent, then
 * casts the view to the field's type. unbind clears the same four fields; the click listener set
 * in bind stays on the button.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class HealthInformationActivity_sw$$ViewBinder<T extends HealthInformationActivity_sw> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.horizontalscrollView_healthy_information, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = finder.castView(view, R.id.horizontalscrollView_healthy_information, "field 'mHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.tv_health_information_no_data_notice, "field 'noDataNotice'");
    target.noDataNotice = finder.castView(view, R.id.tv_health_information_no_data_notice, "field 'noDataNotice'");
    view = finder.findRequiredView(source, R.id.imagebutton_healthy_information_add_type, "method 'setAddType'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one double tap
    // opens the selection screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setAddType();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
    target.mHorizontalScrollView = null;
    target.noDataNotice = null;
  }
}
