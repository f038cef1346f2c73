/*
 * Connects the three consultation rows in the fragment's layout to the matching methods on the
 * bound fragment. ButterKnife calls bind with the inflated view as source. findRequiredView throws
 * if an id is missing from the layout. DebouncingOnClickListener ignores a repeat tap that arrives
 * straight after the first.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InterrogationFragment$$ViewBinder<T extends InterrogationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_interrogation_Speed_consulting, "method 'toSpeedConsulting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSpeedConsulting();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_interrogation_Free_consulting, "method 'toFreeConsulting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toFreeConsulting();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_interrogation_Expert_consulting, "method 'toExpertConsulting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toExpertConsulting();
      }
    });
  }

  /**
   * No views are stored on the target, only click listeners, so there are no fields to clear.
   */
  @Override public void unbind(T target) {
  }
}
