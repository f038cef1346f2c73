/*
 * Binds four views of the HistoryListActivity layout to that activity's fields, and later clears
 * them. bind looks up each id with findRequiredView and casts the view into the matching field.
 * unbind sets the same four fields back to null, so the activity may read them only between the
 * two calls.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class HistoryListActivity$$ViewBinder<T extends HistoryListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name becomes part of the error that findRequiredView raises when the id is
   * missing from the layout, so a layout without any of these ids fails here, at bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.tv_hospital_no, "field 'tv_hospital_no'");
    target.tv_hospital_no = finder.castView(view, R.id.tv_hospital_no, "field 'tv_hospital_no'");
    view = finder.findRequiredView(source, R.id.tv_hospital_serial_no, "field 'tv_hospital_serial_no'");
    target.tv_hospital_serial_no = finder.castView(view, R.id.tv_hospital_serial_no, "field 'tv_hospital_serial_no'");
  }

  @Override public void unbind(T target) {
    target.ll_empty = null;
    target.ll_content = null;
    target.tv_hospital_no = null;
    target.tv_hospital_serial_no = null;
  }
}
