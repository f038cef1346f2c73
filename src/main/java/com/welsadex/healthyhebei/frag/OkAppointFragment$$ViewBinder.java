/*
 * Looks up OkAppointFragment's pull-to-refresh list and its empty-state label by id and stores
 * them in the fragment's fields. findRequiredView fails when either id is missing from the layout.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class OkAppointFragment$$ViewBinder<T extends OkAppointFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok_appoint_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.ok_appoint_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.point_no, "field 'point_no'");
    target.point_no = finder.castView(view, R.id.point_no, "field 'point_no'");
  }

  /**
   * Clearing these fields is why OkAppointFragment's callbacks check each view for null.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.point_no = null;
  }
}
