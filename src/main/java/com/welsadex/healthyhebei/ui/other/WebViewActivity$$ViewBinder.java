/*
 * ButterKnife binder for WebViewActivity that fills its webView and web_title fields from the
 * inflated layout in bind and sets them back to null in unbind. findRequiredView fails with the
 * quoted field description when an id is absent, and castView casts each view to its field type.
 */
package com.welsadex.healthyhebei.ui.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_title, "field 'web_title'");
    target.web_title = finder.castView(view, R.id.web_title, "field 'web_title'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.web_title = null;
  }
}
