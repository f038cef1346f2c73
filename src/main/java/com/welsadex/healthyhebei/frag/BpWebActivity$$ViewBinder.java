/*
 * Binds the layout's web container by id into the activity's webView field and clears it on
 * unbind. Binding fails at once if the id is missing or is not a WebView.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class BpWebActivity$$ViewBinder<T extends BpWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_container, "field 'webView'"), R.id.wv_container, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
