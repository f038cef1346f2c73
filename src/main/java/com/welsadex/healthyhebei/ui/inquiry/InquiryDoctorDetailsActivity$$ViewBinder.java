/*
 * Binds the doctor-details screen. Six views are looked up by id and assigned to fields on the
 * activity. The dianping view gets a debounced click handler that calls Dianping. unbind clears
 * those six fields so the activity no longer holds references to the views.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InquiryDoctorDetailsActivity$$ViewBinder<T extends InquiryDoctorDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dd_img, "field 'dd_img'");
    // castView casts the found view to the field's declared type. ButterKnife throws if the type
    // does not match, so changing a widget in the layout means changing the field type too.
    target.dd_img = finder.castView(view, R.id.dd_img, "field 'dd_img'");
    view = finder.findRequiredView(source, R.id.dd_name, "field 'dd_name'");
    target.dd_name = finder.castView(view, R.id.dd_name, "field 'dd_name'");
    view = finder.findRequiredView(source, R.id.dd_fensi, "field 'dd_fensi'");
    target.dd_fensi = finder.castView(view, R.id.dd_fensi, "field 'dd_fensi'");
    view = finder.findRequiredView(source, R.id.dd_good, "field 'dd_good'");
    target.dd_good = finder.castView(view, R.id.dd_good, "field 'dd_good'");
    view = finder.findRequiredView(source, R.id.dd_zhiwei, "field 'dd_zhiwei'");
    target.dd_zhiwei = finder.castView(view, R.id.dd_zhiwei, "field 'dd_zhiwei'");
    view = finder.findRequiredView(source, R.id.yuyue, "field 'yuyue'");
    target.yuyue = finder.castView(view, R.id.yuyue, "field 'yuyue'");
    // This view is only looked up to attach the listener. It has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.dianping, "method 'Dianping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Dianping();
      }
    });
  }

  /**
   * Nulling the fields means any access after unbind gets null rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.dd_img = null;
    target.dd_name = null;
    target.dd_fensi = null;
    target.dd_good = null;
    target.dd_zhiwei = null;
    target.yuyue = null;
  }
}
