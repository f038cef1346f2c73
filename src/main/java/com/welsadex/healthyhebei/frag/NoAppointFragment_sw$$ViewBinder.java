/*
 * Connects the cancelled-appointment fragment to its layout. bind finds the swipe container, the
 * RecyclerView with id swipe_target and the cancle_no notice, casts each to its field's type and
 * stores it, and unbind nulls those three fields. findRequiredView throws, naming the field, if
 * the layout lacks one of these ids.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

public class NoAppointFragment_sw$$ViewBinder<T extends NoAppointFragment_sw> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cancle_no, "field 'cancle_no'");
    target.cancle_no = finder.castView(view, R.id.cancle_no, "field 'cancle_no'");
  }

  @Override public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
    target.cancle_no = null;
  }
}
