/*
 * Binds the fragment's list and no-data views from the layout by id into its fields, and clears
 * them again on unbind. ButterKnife's findRequiredView throws if an id is absent, and castView
 * throws if the view's type does not match the field's.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AccompanyEvaluateFragment_v2$$ViewBinder<T extends AccompanyEvaluateFragment_v2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.tvNoDataNotice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data_notice, "field 'tvNoDataNotice'"), R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
  }

  /**
   * Nulling the fields here is what the fragment's response callbacks detect through their
   * tvNoDataNotice null check, so a late response does not touch released views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvNoDataNotice = null;
  }
}
