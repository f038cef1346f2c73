/*
 * Binds the three views of the day's doctor-list screen to the activity's fields, and clears them
 * again. bind looks up each id in source through the finder, which reports a missing view as an
 * error. It then casts the view to the field's type and assigns it. unbind sets the same three
 * fields back to null.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class DayRegDoctorListActivity$$ViewBinder<T extends DayRegDoctorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hospital_number, "field 'tv_hospital_number'");
    target.tv_hospital_number = (TextView) finder.castView(view, R.id.tv_hospital_number, "field 'tv_hospital_number'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.day_reg_doc_list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.day_reg_doc_list, "field 'listView'");
  }

  /**
   * Drops the activity's references to the bound views. Any code that touches these fields after
   * this runs gets null.
   */
  @Override public void unbind(T target) {
    target.tv_hospital_number = null;
    target.ll_no_data = null;
    target.listView = null;
  }
}
