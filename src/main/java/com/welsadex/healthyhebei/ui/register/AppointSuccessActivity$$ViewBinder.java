/*
 * Binds views from the appointment-success layout onto an AppointSuccessActivity and connects its
 * two buttons to the activity's handler methods. bind looks up each required view through the
 * Finder, casts it, and stores the WebView and the retry TextView. It attaches debouncing click
 * listeners that call setBtnBackIndex and setBtnSearchAppoint. unbind nulls only the two stored
 * fields and leaves the button listeners in place.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class AppointSuccessActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.register.AppointSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_loadagain, "field 'tv_loadagain'");
    target.tv_loadagain = finder.castView(view, R.id.tv_loadagain, "field 'tv_loadagain'");
    // The button view is not stored on the target; only its listener keeps a reference to the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_appoint_success_back_index, "method 'setBtnBackIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnBackIndex();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_appoint_success_search_appoint, "method 'setBtnSearchAppoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnSearchAppoint();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared here; the click listeners attached to the buttons
    // are not removed.
    target.webView = null;
    target.tv_loadagain = null;
  }
}
