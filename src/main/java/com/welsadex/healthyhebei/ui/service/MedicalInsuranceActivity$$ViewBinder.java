/*
 * Binds MedicalInsuranceActivity's listView field to the listview_medical view, failing if the
 * layout lacks it, and nulls the field on unbind so the activity drops that reference.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welsadex.healthyhebei.R;

public class MedicalInsuranceActivity$$ViewBinder<T extends MedicalInsuranceActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_medical, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview_medical, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
