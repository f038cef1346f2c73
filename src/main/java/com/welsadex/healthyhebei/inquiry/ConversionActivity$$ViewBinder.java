/*
 * Wires ConversionActivity's three view fields: bind finds each required view by id in source and
 * casts it into webView, rl_inquiry_again or civ_avatar. unbind sets all three back to null so the
 * target no longer references those views.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversionActivity$$ViewBinder<T extends ConversionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_conversion, "field 'webView'");
    // castView fails with the given field description when the found view is not of the field's
    // type.
    target.webView = finder.castView(view, R.id.wv_conversion, "field 'webView'");
    view = finder.findRequiredView(source, R.id.rl_inquiry_again, "field 'rl_inquiry_again'");
    target.rl_inquiry_again = finder.castView(view, R.id.rl_inquiry_again, "field 'rl_inquiry_again'");
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civ_avatar'");
    target.civ_avatar = finder.castView(view, R.id.civ_avatar, "field 'civ_avatar'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.rl_inquiry_again = null;
    target.civ_avatar = null;
  }
}
