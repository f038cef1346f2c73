/*
 * Binds the activity's GridView from its layout onto the gridView field through ButterKnife as a
 * required view, and unbind sets the field back to null.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class InquiryCommonviewSectionActivity$$ViewBinder<T extends InquiryCommonviewSectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
