/*
 * Copies two list views from a layout into a Register_SelectHospitalActivity. bind looks up each
 * required view by id and casts it into the matching field, and unbind clears both fields again.
 */
package com.welsadex.healthyhebei.ui.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class Register_SelectHospitalActivity$$ViewBinder<T extends Register_SelectHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_hospitals_list, "field 'rv_hospitals_list'");
    target.rv_hospitals_list = finder.castView(view, R.id.rv_hospitals_list, "field 'rv_hospitals_list'");
    view = finder.findRequiredView(source, R.id.rv_cities_list, "field 'rv_cities_list'");
    target.rv_cities_list = finder.castView(view, R.id.rv_cities_list, "field 'rv_cities_list'");
  }

  /**
   * Nulls both fields so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.rv_hospitals_list = null;
    target.rv_cities_list = null;
  }
}
