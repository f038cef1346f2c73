/*
 * Binds the type-selection screen's two grids and its edit label from the inflated layout into the
 * target's fields, failing with the quoted field name if any id is missing; unbind sets all three
 * back to null.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class HealthInformationSelectTypeActivity$$ViewBinder<T extends HealthInformationSelectTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_select_type_ok, "field 'gridViewOk'");
    // castView converts the found view to the field's declared type, here the draggable grid.
    target.gridViewOk = finder.castView(view, R.id.gridview_select_type_ok, "field 'gridViewOk'");
    view = finder.findRequiredView(source, R.id.gridview_select_type_no, "field 'gridViewNo'");
    target.gridViewNo = finder.castView(view, R.id.gridview_select_type_no, "field 'gridViewNo'");
    view = finder.findRequiredView(source, R.id.tv_select_type_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_select_type_edit, "field 'tvEdit'");
  }

  @Override public void unbind(T target) {
    target.gridViewOk = null;
    target.gridViewNo = null;
    target.tvEdit = null;
  }
}
