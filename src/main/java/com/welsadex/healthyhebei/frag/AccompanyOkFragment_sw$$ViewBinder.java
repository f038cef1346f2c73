/*
 * Assigns the swipe layout, list and empty-notice views of the fragment from the source by
 * resource id. Each is found as a required view and cast to its field type, and the field name is
 * given for error messages.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AccompanyOkFragment_sw$$ViewBinder<T extends com.welsadex.healthyhebei.frag.AccompanyOkFragment_sw> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.mSwipeToLoadLayout = finder.castView(view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.recyclerView = finder.castView(view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.tvNoDataNotice = finder.castView(view = finder.findRequiredView(source, R.id.tv_no_data_notice, "field 'tvNoDataNotice'"), R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
  }

  /**
   * Clears all three view fields, so the fragment holds no references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
    target.tvNoDataNotice = null;
  }
}
