/*
 * Looks up the activity's swipe-to-load layout and its RecyclerView by id in the given source,
 * assigns them to the target's fields, and clears both fields again in unbind.
 */
package com.welsadex.healthyhebei.healthymedia;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class HealthyMediaListActivity$$ViewBinder<T extends HealthyMediaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
  }
}
