/*
 * Looks up NoAppointFragment's pull-to-refresh list and its empty-state label by id and stores
 * them in the fragment's fields. findRequiredView fails when either id is missing from the
 * inflated layout.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class NoAppointFragment$$ViewBinder<T extends NoAppointFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_appoint_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.no_appoint_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.cancle_no, "field 'cancle_no'");
    target.cancle_no = finder.castView(view, R.id.cancle_no, "field 'cancle_no'");
  }

  /**
   * Clearing both fields here is why the fragment's network callbacks check each view for null
   * before touching it.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.cancle_no = null;
  }
}
