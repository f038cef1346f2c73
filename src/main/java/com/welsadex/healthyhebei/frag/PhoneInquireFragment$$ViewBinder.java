/*
 * Wires clicks on the call view to PhoneInquireFragment.call through ButterKnife's debouncing
 * listener, which drops rapid repeat clicks. unbind clears nothing because no field holds a view.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class PhoneInquireFragment$$ViewBinder<T extends PhoneInquireFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call, "method 'call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
