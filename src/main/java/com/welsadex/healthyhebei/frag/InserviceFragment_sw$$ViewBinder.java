/*
 * Looks up the three required views of the in-service list layout by id, casts each to its target
 * field's type and stores it on the fragment. unbind sets the same three fields back to null, so
 * code that runs after unbinding has to null-check them.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class InserviceFragment_sw$$ViewBinder<T extends InserviceFragment_sw> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when a required view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.point_no, "field 'point_no'");
    target.point_no = finder.castView(view, R.id.point_no, "field 'point_no'");
  }

  @Override public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
    target.point_no = null;
  }
}
