/*
 * ButterKnife binder for ServiceListFragment. bind finds mTogBtn and serviceList_listView in the
 * source and casts them into the fragment's toggleButton and listView fields. unbind sets both
 * fields back to null.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ServiceListFragment$$ViewBinder<T extends ServiceListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.mTogBtn, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, R.id.mTogBtn, "field 'toggleButton'");
    view = finder.findRequiredView(source, R.id.serviceList_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.serviceList_listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // After unbind, any fragment code that touches these fields gets null.
    target.toggleButton = null;
    target.listView = null;
  }
}
