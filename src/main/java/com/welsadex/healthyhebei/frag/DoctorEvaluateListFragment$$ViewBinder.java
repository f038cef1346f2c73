/*
 * Wires the fragment's pull-to-refresh list and its empty-state text view from the inflated layout
 * into the fragment's fields, with findRequiredView failing when an id is absent from the layout.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class DoctorEvaluateListFragment$$ViewBinder<T extends DoctorEvaluateListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_appointment, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_appointment, "field 'listView'");
    view = finder.findRequiredView(source, R.id.app_no, "field 'app_no'");
    target.app_no = finder.castView(view, R.id.app_no, "field 'app_no'");
  }

  /**
   * Nulling these fields is why the fragment's network callbacks check listView and app_no before
   * touching them.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.app_no = null;
  }
}
