/*
 * Binds OkAppointFragment_sw's three views. bind looks up each id in the source and casts it into
 * the matching field, and unbind sets those fields back to null so the fragment drops its view
 * references.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class OkAppointFragment_sw$$ViewBinder<T extends OkAppointFragment_sw> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted field name only
    // appears in that error message.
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
