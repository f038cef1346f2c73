/*
 * Finds the listView ListView and the show_no_data TextView in the given source, casts each and
 * assigns it to the fragment's fields. Unbind sets both back to null.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class DayRegNumberFragment$$ViewBinder<T extends DayRegNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without either id fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.show_no_data, "field 'show_no_data'");
    target.show_no_data = (TextView) finder.castView(view, R.id.show_no_data, "field 'show_no_data'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.show_no_data = null;
  }
}
