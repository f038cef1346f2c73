/*
 * Looks up the empty-state layout and the scroll container of the introduction screen, casts each
 * and stores it on the fragment. unbind sets both fields back to null.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class IntroduceFragment$$ViewBinder<T extends IntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'noDataTips'");
    target.noDataTips = finder.castView(view, R.id.ll_empty, "field 'noDataTips'");
    view = finder.findRequiredView(source, R.id.sc_container, "field 'sc_container'");
    target.sc_container = finder.castView(view, R.id.sc_container, "field 'sc_container'");
  }

  @Override public void unbind(T target) {
    target.noDataTips = null;
    target.sc_container = null;
  }
}
