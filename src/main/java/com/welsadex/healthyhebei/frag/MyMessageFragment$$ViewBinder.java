/*
 * Connects a MyMessageFragment to its layout. bind finds both required views in source, stores
 * them in the fragment's fields, and sends clicks on the empty-message panel to msg_more. unbind
 * sets both fields back to null.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MyMessageFragment$$ViewBinder<T extends com.welsadex.healthyhebei.frag.MyMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rL_no_msg, "field 'rL_no_msg' and method 'msg_more'");
    target.rL_no_msg = finder.castView(view, R.id.rL_no_msg, "field 'rL_no_msg'");
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // does not start msg_more twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.msg_more();
      }
    });
    target.rv_msg_container = finder.castView(finder.findRequiredView(source, R.id.rv_msg_container, "field 'rv_msg_container'"), R.id.rv_msg_container, "field 'rv_msg_container'");
  }

  @Override public void unbind(T target) {
    target.rL_no_msg = null;
    target.rv_msg_container = null;
  }
}
