/*
 * Binds a RegNoticeActivity's views and click handlers from the view hierarchy given as source.
 * bind looks up each view by resource id with findRequiredView, which throws when the view is
 * absent. It stores four of the views in the target's fields and attaches a ButterKnife
 * DebouncingOnClickListener to four clickable views, each of which calls one target method. unbind
 * later clears the stored fields.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class RegNoticeActivity$$ViewBinder<T extends RegNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regnotice_checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.regnotice_checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The same-day button is found once and used twice: it is stored in dayReg and also gets the
    // listener that calls setDayReg.
    view = finder.findRequiredView(source, R.id.regnotice_dayReg, "field 'dayReg' and method 'setDayReg'");
    target.dayReg = finder.castView(view, R.id.regnotice_dayReg, "field 'dayReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.setDayReg(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loadagain, "field 'tv_loadagain'");
    target.tv_loadagain = finder.castView(view, R.id.tv_loadagain, "field 'tv_loadagain'");
    // The online-booking, agree and phone-booking views only get click listeners and are never
    // stored in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.regnotice_OnlineBooking, "method 'OnlineBooking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.OnlineBooking(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.LL_agree, "method 'agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.agree(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.regnotice_voiceReg, "method 'setVoiceReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.setVoiceReg(
        );
      }
    });
  }

  /**
   * Clears only the four fields that bind assigned; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.checkbox = null;
    target.webView = null;
    target.dayReg = null;
    target.tv_loadagain = null;
  }
}
