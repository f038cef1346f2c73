/*
 * Binds the view with id webView_accompany_service_web to
 * AccompanyServiceProvisionActivity.mWebView in bind, failing if the layout lacks it, and clears
 * the field in unbind.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AccompanyServiceProvisionActivity$$ViewBinder<T extends AccompanyServiceProvisionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = (View) finder.findRequiredView(source, R.id.webView_accompany_service_web, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView_accompany_service_web, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
