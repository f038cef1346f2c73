/*
 * Connects the accompany refund fragment to its inflated layout. bind finds the swipe container,
 * the RecyclerView with id swipe_target and the empty-data notice, casts each to its field's type
 * and stores it on the target, and unbind sets the same three fields back to null.
 * findRequiredView throws, naming the field, if the layout lacks one of these ids.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

public class AccompanyRefundFragment_sw$$ViewBinder<T extends AccompanyRefundFragment_sw> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
    target.tvNoDataNotice = finder.castView(view, R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
  }

  @Override public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
    target.tvNoDataNotice = null;
  }
}
