/*
 * Binds ReportDepartFragment. The two help icons are stored in fields so the fragment can attach
 * its own click handlers, while the examine and inspection blocks are wired to goTest and goCheck
 * through debouncing listeners. unbind nulls only the two fields, since the block views are held
 * only by their listeners.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ReportDepartFragment$$ViewBinder<T extends ReportDepartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ic_help, "field 'iv_ic_help'");
    target.iv_ic_help = finder.castView(view, R.id.iv_ic_help, "field 'iv_ic_help'");
    view = finder.findRequiredView(source, R.id.iv_ic_help_nspection, "field 'iv_ic_help_nspection'");
    target.iv_ic_help_nspection = finder.castView(view, R.id.iv_ic_help_nspection, "field 'iv_ic_help_nspection'");
    // Unlike the icons above, these views are not kept in fields; the listener closes over target
    // to call its method.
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
    target.iv_ic_help = null;
    target.iv_ic_help_nspection = null;
  }
}
