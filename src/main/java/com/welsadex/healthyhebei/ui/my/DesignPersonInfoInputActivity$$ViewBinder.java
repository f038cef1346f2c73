/*
 * Binds et_content of DesignPersonInfoInputActivity in bind and clears it in unbind. It also
 * attaches a debounced click on fl_save that calls saveInfo.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DesignPersonInfoInputActivity$$ViewBinder<T extends DesignPersonInfoInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // fl_save gets only a listener, with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_save, "method 'saveInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_content = null;
  }
}
