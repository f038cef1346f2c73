/*
 * Connects GuideActivity's ii_indicator field to the view with id ii_indicator on bind, and nulls
 * it again on unbind.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.InkPageIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the layout has no such
    // id.
    view = finder.findRequiredView(source, R.id.ii_indicator, "field 'ii_indicator'");
    target.ii_indicator = finder.castView(view, R.id.ii_indicator, "field 'ii_indicator'");
  }

  @Override public void unbind(T target) {
    target.ii_indicator = null;
  }
}
