/*
 * Fills the view fields of SelectDepartmentActivity_V2 by looking up each id in the source,
 * casting the view to the field's type, and attaching debounced click listeners that call the
 * activity's search methods. bind has to run before the activity touches any of these fields.
 * unbind nulls the same twelve fields that bind assigns.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class SelectDepartmentActivity_V2$$ViewBinder<T extends SelectDepartmentActivity_V2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs the id to exist in the source layout, and the quoted text names the
    // field that required it. Every lookup below follows the same find-then-cast pattern.
    view = finder.findRequiredView(source, R.id.ll_choosedepart, "field 'll_choosedepart'");
    target.ll_choosedepart = finder.castView(view, R.id.ll_choosedepart, "field 'll_choosedepart'");
    view = finder.findRequiredView(source, R.id.choosedepart_scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.choosedepart_scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.search_edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_tip, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_timeout, "field 'tv_timeout'");
    target.tv_timeout = finder.castView(view, R.id.tv_timeout, "field 'tv_timeout'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // A single lookup serves both the tv_cancel field and its click handler, so the description
    // names both of them.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'hideSearchTitle'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    // DebouncingOnClickListener passes a click on to doClick, so a tap on tv_cancel ends up in
    // target.hideSearchTitle().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hideSearchTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_search, "field 'fl_search' and method 'showSearchTitle'");
    target.fl_search = finder.castView(view, R.id.fl_search, "field 'fl_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSearchTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.hosChoice_tv, "field 'showLetter'");
    target.showLetter = finder.castView(view, R.id.hosChoice_tv, "field 'showLetter'");
    view = finder.findRequiredView(source, R.id.hosChoice_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.hosChoice_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.layout, "field 'rightLayout'");
    // iv_clear gets only a click handler and no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'clearSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearSearch();
      }
    });
  }

  /**
   * Only field references are cleared here. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.ll_choosedepart = null;
    target.scrollview = null;
    target.edit = null;
    target.emptyView = null;
    target.tv_timeout = null;
    target.iv_search = null;
    target.tv_cancel = null;
    target.fl_search = null;
    target.ll_search = null;
    target.showLetter = null;
    target.listView = null;
    target.rightLayout = null;
  }
}
