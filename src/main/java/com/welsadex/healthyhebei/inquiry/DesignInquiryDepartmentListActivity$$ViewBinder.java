/*
 * Binds the two RecyclerViews of the department list screen. bind finds each by id in source,
 * casts it to RecyclerView and assigns it to the activity's field; if the layout lacks either id,
 * it fails with the quoted field description. unbind sets both fields back to null.
 */
package com.welsadex.healthyhebei.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class DesignInquiryDepartmentListActivity$$ViewBinder<T extends DesignInquiryDepartmentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rv_first_clz = finder.castView((View) finder.findRequiredView(source, R.id.rv_first_clz, "field 'rv_first_clz'"), R.id.rv_first_clz, "field 'rv_first_clz'");
    target.rv_second_clz = finder.castView((View) finder.findRequiredView(source, R.id.rv_second_clz, "field 'rv_second_clz'"), R.id.rv_second_clz, "field 'rv_second_clz'");
  }

  @Override
  public void unbind(T target) {
    target.rv_first_clz = null;
    target.rv_second_clz = null;
  }
}
