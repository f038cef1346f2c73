/*
 * Connects a SelectDepartmentActivity to its inflated views. bind finds each required view by id,
 * casts it to the field's type and stores it on the target, then gives the search button a
 * debounced click listener that calls setSearch. unbind nulls the same six fields so the activity
 * stops holding its views.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class SelectDepartmentActivity$$ViewBinder<T extends SelectDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when source lacks the id, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.choosedepart_radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.choosedepart_radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.choosedepart_scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.choosedepart_scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.search_edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_timeout, "field 'tv_timeout'");
    target.tv_timeout = finder.castView(view, R.id.tv_timeout, "field 'tv_timeout'");
    view = finder.findRequiredView(source, R.id.search_button, "method 'setSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setSearch();
      }
    });
  }

  /**
   * The search button's listener is left attached here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.radioGroup = null;
    target.scrollview = null;
    target.edit = null;
    target.textView = null;
    target.tv_timeout = null;
  }
}
