/*
 * Fills the notice activity's recyclerView and ll_empty fields from the layout by resource id,
 * failing with the quoted field name if either view is missing; unbind sets both back to null.
 */
package com.welsadex.healthyhebei.ui.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class LeaveHospitalNoticeActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.register.LeaveHospitalNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name recyclerView differs from its id rv_notice_container; the binding follows the
    // id.
    view = finder.findRequiredView(source, R.id.rv_notice_container, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_notice_container, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ll_empty = null;
  }
}
