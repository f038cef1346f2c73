/*
 * Wires clicks on the commit view to PicInquirFragment.commit through ButterKnife's debouncing
 * listener. findRequiredView fails binding if the layout has no commit view, and unbind has
 * nothing to clear.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class PicInquirFragment$$ViewBinder<T extends PicInquirFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
