/*
 * Wires the two buttons of the improve-info screen to the activity: bind looks up each required
 * view in source and gives it a debouncing click listener that calls improveInfo or laterInfo on
 * the target. bind stores no view fields on the target, so unbind has nothing to clear.
 */
package com.welsadex.healthyhebei.ui.logindesign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DesignLoginImproveActivity$$ViewBinder<T extends DesignLoginImproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.phonecheck_button_full, "method 'improveInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.improveInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.tb_later, "method 'laterInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.laterInfo();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
