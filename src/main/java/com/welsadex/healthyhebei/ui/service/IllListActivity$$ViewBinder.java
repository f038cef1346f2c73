/*
 * Wires IllListActivity's four view fields to their layout views and sends clicks on the search
 * button to setSearch; unbind nulls those same fields again so the activity drops its view
 * references.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class IllListActivity$$ViewBinder<T extends IllListActivity> implements ViewBinder<T> {
  /**
   * Each field is set by pairing findRequiredView, which fails when the id is missing from source,
   * with castView to the field's declared type. The search click goes through a debouncing
   * listener, which drops rapid repeat taps.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.part_name, "field 'partName'");
    target.partName = finder.castView(view, R.id.part_name, "field 'partName'");
    view = finder.findRequiredView(source, R.id.ill_list_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.ill_list_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ill_edittext, "field 'editText'");
    target.editText = finder.castView(view, R.id.ill_edittext, "field 'editText'");
    view = finder.findRequiredView(source, R.id.noDataTips, "field 'noDataTips'");
    target.noDataTips = finder.castView(view, R.id.noDataTips, "field 'noDataTips'");
    view = finder.findRequiredView(source, R.id.ill_search, "method 'setSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearch();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listener stays attached to the search button view.
   */
  @Override public void unbind(T target) {
    target.partName = null;
    target.listView = null;
    target.editText = null;
    target.noDataTips = null;
  }
}
