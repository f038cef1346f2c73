/*
 * Wires ReportHosFragment's four clickable views, two help icons and two report blocks, to
 * examineTip, inspectionTip, goTest and goCheck through ButterKnife's debouncing listeners, which
 * drop rapid repeat clicks. No view is kept in a field, so unbind has nothing to clear.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ReportHosFragment$$ViewBinder<T extends ReportHosFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails binding with the quoted method name if the id is missing, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.iv_ic_help, "method 'examineTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.examineTip();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ic_help_inspection, "method 'inspectionTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inspectionTip();
      }
    });
    view = finder.findRequiredView(source, R.id.block_examine, "method 'goTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goTest();
      }
    });
    view = finder.findRequiredView(source, R.id.block_inspection, "method 'goCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goCheck();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
