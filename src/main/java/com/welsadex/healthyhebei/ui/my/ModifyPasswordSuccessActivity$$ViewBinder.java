/*
 * Binds the time TextView of ModifyPasswordSuccessActivity by id through ButterKnife, failing if
 * the layout lacks it, and clears the reference in unbind.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ModifyPasswordSuccessActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.ModifyPasswordSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.time = null;
  }
}
