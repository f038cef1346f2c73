/*
 * Binds the fragment's list view and empty-state layout by resource id when the fragment's view is
 * created, and clears both fields again on unbind.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ByDoctorAppointFragment_RV$$ViewBinder<T extends com.welsadex.healthyhebei.frag.ByDoctorAppointFragment_RV> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to its field type; the quoted field name is
   * used to describe the field if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.appoint_doctor_listview, "field 'mListView'"), R.id.appoint_doctor_listview, "field 'mListView'");
    target.noData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_data, "field 'noData'"), R.id.ll_no_data, "field 'noData'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.noData = null;
  }
}
