/*
 * Wires the finished-inquiry list fragment's views: the SwipeToLoadLayout, the RecyclerView under
 * swipe_target and the empty-state LinearLayout are each looked up as required and cast into the
 * target's fields. unbind nulls all three fields.
 */
package com.welsadex.healthyhebei.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

public class InquiryFinishedListFragment$$ViewBinder<T extends InquiryFinishedListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's response callback checks ll_empty for null, and that check depends on unbind
    // clearing these fields.
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
    target.ll_empty = null;
  }
}
