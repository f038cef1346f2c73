/*
 * Connects the activity's four header views to its fields and later clears them. bind looks up
 * each id in source through the finder, which reports the quoted field name if a required view is
 * missing, then casts the view to the field's type. unbind sets the same four fields back to null
 * so the activity stops holding the views.
 */
package com.welsadex.healthyhebei.ui.other;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AliPayWeb2NativeActivity$$ViewBinder<T extends AliPayWeb2NativeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rl_header'");
    target.rl_header = finder.castView(view, R.id.rl_header, "field 'rl_header'");
    view = finder.findRequiredView(source, R.id.iv_arrow_back, "field 'iv_arrow_back'");
    target.iv_arrow_back = finder.castView(view, R.id.iv_arrow_back, "field 'iv_arrow_back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.rl_header = null;
    target.iv_arrow_back = null;
    target.title = null;
    target.back = null;
  }
}
