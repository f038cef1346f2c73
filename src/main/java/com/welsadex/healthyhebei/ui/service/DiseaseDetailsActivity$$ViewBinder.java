/*
 * Finds the disease name text view and the details list view in the given source and stores them
 * in DiseaseDetailsActivity's fields; each lookup is required, so bind fails if either id is
 * absent. unbind nulls both fields.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class DiseaseDetailsActivity$$ViewBinder<T extends DiseaseDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = (View) finder.findRequiredView(source, R.id.disease_name, "field 'diseaseName'");
    target.diseaseName = (TextView) finder.castView(view, R.id.disease_name, "field 'diseaseName'");

    view = (View) finder.findRequiredView(source, R.id.disease_ListView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.disease_ListView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.diseaseName = null;
    target.listView = null;
  }
}
