/*
 * Wires the evaluation list screen's views: the RecyclerView under swipe_target, the
 * SwipeToLoadLayout and the empty-state LinearLayout are each looked up as required and cast into
 * the target's fields. No click listeners are attached.
 */
package com.welsadex.healthyhebei.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

public class InquiryEvaListActivity$$ViewBinder<T extends InquiryEvaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.ll_eva_empty, "field 'll_eva_empty'");
    target.ll_eva_empty = finder.castView(view, R.id.ll_eva_empty, "field 'll_eva_empty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the target drop its references to the view tree.
    target.recyclerView = null;
    target.swipeLayout = null;
    target.ll_eva_empty = null;
  }
}
