/*
 * Assigns the rv_container view to HealthyUnionActivity.mRecyclerView on bind, failing with the
 * quoted field name if the id is absent, and nulls the field on unbind.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class HealthyUnionActivity$$ViewBinder<T extends HealthyUnionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_container, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_container, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
